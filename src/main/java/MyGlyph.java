/**
 * Glyph backed by one data row, whose values and per-category percentages are stored reordered
 * through getTypesIndexToId so that later lookups can index by a type's id. getElementAt and
 * getElementAsString take a type index, resolve it to that type's id and read the stored arrays.
 * getElementAsString returns an HTML table fragment whose form depends on whether the type is
 * numeric or discrete.
 */
public class MyGlyph extends Glyph
//hier kommt es nicht auf i an sondern auf typesindextoId(i)
{
    double[] daten;//[glyphs.getTypesIndexToId(i)]
    double[][] prozente;//[glyphs.getTypesIndexToId(i)]

    public MyGlyph(double[] daten, Gauguin glyphs, int i, double[][] prozente)
    {
        // The arrays are copied, so later changes to the caller's arrays do not reach this glyph;
        // position j takes the source entry at getTypesIndexToId(j).
        this.daten = new double[daten.length];
        for (int j = 0; j < daten.length; j++)
        {
            this.daten[j] = daten[glyphs.getTypesIndexToId(j)];
        }
        this.glyphs = glyphs;
        this.i = i;
        this.prozente = new double[prozente.length][];
        // Entries whose source row is null stay null here.
        for (int j = 0; j < prozente.length; j++)
            if (prozente[glyphs.getTypesIndexToId(j)] != null)
            {
                this.prozente[j] = new double[prozente[glyphs.getTypesIndexToId(j)].length];
                for (int ii = 0; ii < prozente[glyphs.getTypesIndexToId(j)].length; ii++)
                {
                    this.prozente[j][ii] = prozente[glyphs.getTypesIndexToId(j)][ii];
                }
            }
    }

    public double getElementAt(int i)
    {
        return this.daten[((Types) this.glyphs.types.elementAt(i)).id];
    }

    public String getElementAsString(int k)
    {
        int kk = ((Types) this.glyphs.types.elementAt(k)).id;
        if (((Types) this.glyphs.types.elementAt(k)).isDouble)
        {
            // Numeric values are rounded to two decimals, so 3.14159 becomes 3.14.
            return new Double((double) Math.round(this.daten[kk] * 100.0) / 100.0).toString() + "</tr>";
        } else if (((Types) this.glyphs.types.elementAt(k)).isDiskret)
        {
            String s = "";

            // Discrete types list each category in buffer with its percentage from
            // prozente[id][i]; the first category shares the current row, and each further one
            // starts a new row with an empty first cell.
            for (int i = 0; i < ((Types) this.glyphs.types.elementAt(k)).buffer.size(); i++)
            {
                if (i != 0) s = s + "<tr><td></td>";

                s = s + "<td>" + ((Types) this.glyphs.types.elementAt(k)).buffer.elementAt(i) + "</td><td>" +
                    (double) Math.round((prozente[kk][i]) * 100.0) / 100.0 + "%</td></tr>";
            }
            return s;
        } else return "<td>Mira</td><td>239</td></tr><tr><td></td><td>Mira</td><td>239</td></tr><tr><td></td><td>Mira</td><td>239</td></tr>";

    }
}
