/*
 * Immutable font value: all four fields are final, are set once in the constructor and are only
 * read afterwards.
 */
package resto.transport.model;

/**
 * Шрифт надписи на схеме зала
 */
public class Font {

    /**
     * Шрифт, когда сохранённый в RMS прочитать не удалось
     */
    public static final Font DEFAULT = new Font("Arial", 12, false, false);

    private final String family;

    /**
     * A float, so the int 12 passed for DEFAULT widens to 12.0f.
     */
    private final float size;

    private final boolean bold;

    private final boolean italic;

    public Font(String family, float size, boolean bold, boolean italic) {
        this.family = family;
        this.size = size;
        this.bold = bold;
        this.italic = italic;
    }

    public String getFamily() {
        return family;
    }

    public float getSize() {
        return size;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    @Override
    public String toString() {
        // For DEFAULT this yields Font(family=Arial, size=12.0, bold=false, italic=false). equals
        // is not overridden, so two fonts that look equal still compare by identity.
        return "Font(family=" + this.getFamily() + ", size=" + this.getSize() + ", bold=" + this.isBold() + ", italic=" + this.isItalic() + ")";
    }
}
