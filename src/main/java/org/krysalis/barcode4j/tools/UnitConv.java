package org.krysalis.barcode4j.tools;

/**
 * This class contains static methods to convert between different units.
 */
public class UnitConv {

    /** No instanciation */
    protected UnitConv() {
        // Subclass constructors must call this one, so no instance of this class or of any
        // subclass can be created.
        throw new UnsupportedOperationException();
    }

    /**
     * Convert millimeters to points (1/72 inch).
     * @param mm Millimeters
     * @return point (1/72 in.)
     */
    public static double mm2pt(double mm)
    {
        // Uses 2.835 points per millimeter, so 10 mm gives 28.35 pt. pt2mm divides by the same
        // factor, so converting there and back returns the input.
        return (2.835 * mm);
    }

    /**
     * Convert points (1/72 inch) to millimeters.
     * @param pt 1/72 inch
     * @return millimeters
     */
    public static double pt2mm(double pt)
    {
        return (pt / 2.835);
    }

    /**
     * Convert millimeters to inches.
     * @param mm millimeters
     * @return inches
     */
    public static double mm2in(double mm)
    {
        return (mm / 25.4);
    }

    /**
     * Convert inches to millimeters.
     * @param in inches
     * @return millimeters
     */
    public static double in2mm(double in)
    {
        return (in * 25.4);
    }

    /**
     * Convert millimeters to pixels. the pixel resolution is given in DPI
     * (dots per inch; dpi).
     * @param mm Millimeters
     * @param dpi_res Resolution in DPI
     * @return number of pixels
     */
    public static int mm2px(double mm, int dpi_res)
    {
        // Rounds to the nearest pixel: 1 mm at 300 dpi is 11.81 px and gives 12.
        return (int)Math.round(mm2in(mm) * dpi_res);
    }

}
