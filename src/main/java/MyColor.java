/*
 * Holds an RGB color and a base alpha, and builds translucent colors whose opacity depends on the
 * shared Gauguin settings filledBand and alphaKoeff.
 */
import java.awt.Color;

public class MyColor
{
    Gauguin glyphs;
    int red, green, blue;
    int alpha;

    public MyColor(Gauguin glyphs, int red, int green, int blue, int alpha)
    {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        this.glyphs = glyphs;

    }

    /**
     * Stores the RGB values of the HSB color.
     */
    public MyColor(Gauguin glyphs, float hue, float saturation, float brightness, int alpha)
    {

        // Each channel repeats the same HSB conversion, so all three read one color.
        this.red = Color.getHSBColor(hue, saturation, brightness).getRed();
        this.green = Color.getHSBColor(hue, saturation, brightness).getGreen();
        this.blue = Color.getHSBColor(hue, saturation, brightness).getBlue();
        this.alpha = alpha;
        this.glyphs = glyphs;
    }

    /**
     * Replaces only the RGB channels; alpha stays as it was.
     */
    public void setColor(Color color)
    {
        this.red = color.getRed();
        this.green = color.getGreen();
        this.blue = color.getBlue();
    }

    public Color getAlphaColor()
    {
        // When filledBand is false, alpha is alphaKoeff * alpha / 10; otherwise it is alphaKoeff *
        // 0.02 * alpha, rounded. alphaKoeff 5 with alpha 40 gives 20 or 4. Color throws if the
        // result falls outside 0 to 255.
        if (!this.glyphs.filledBand) return new Color(red, green, blue,
                                                      Math.round(this.glyphs.alphaKoeff * alpha / 10));
        else
            return new Color(red, green, blue,
                             (int) Math.round(this.glyphs.alphaKoeff * 0.02 * alpha));
    }


    public Color getColor()
    {
        return new Color(red, green, blue);
    }
}
