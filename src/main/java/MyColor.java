import java.awt.Color;

public class MyColor
{
    Gauguin glyphs;
    int x, y, z;
    int alpha;

    public MyColor(Gauguin glyphs, int x, int y, int z, int alpha)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.alpha = alpha;
        this.glyphs = glyphs;

    }

    /**
     * Reads x, y and z as HSB and stores the RGB result.
     */
    public MyColor(Gauguin glyphs, float x, float y, float z, int alpha)
    {

        this.x = Color.getHSBColor(x, y, z).getRed();
        this.y = Color.getHSBColor(x, y, z).getGreen();
        ;
        this.z = Color.getHSBColor(x, y, z).getBlue();
        ;
        this.alpha = alpha;
        this.glyphs = glyphs;
    }

    public void setColor(Color color)
    {
        this.x = color.getRed();
        this.y = color.getGreen();
        this.z = color.getBlue();
    }

    /**
     * Alpha is alpha times alphaKoeff over 10, or over 50 with filledBand: alphaKoeff 5 and alpha
     * 100 give 50 or 10. Color rejects results outside 0 to 255.
     */
    public Color getAlphaColor()
    {
        if (!this.glyphs.filledBand) return new Color(x, y, z,
                                                      Math.round(this.glyphs.alphaKoeff * alpha / 10));
        else
            return new Color(x, y, z,
                             (int) Math.round(this.glyphs.alphaKoeff * 0.02 * alpha));
    }


    public Color getColor()
    {
        return new Color(x, y, z);
    }
}
