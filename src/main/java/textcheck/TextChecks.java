package textcheck;

/** Checks on editor text. */
public final class TextChecks {

    private TextChecks() {
    }

    /**
     * True if the line holds nothing but its line break and the invisible characters the editor
     * places in list items (zero-width space, BOM).
     */
    public static boolean isEmptyLine(CharSequence line) {
        if (line == null) {
            return true;
        }
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c != '\n' && c != '\u200B' && c != '\uFEFF' && c != '\uFFEF') {
                return false;
            }
        }
        return true;
    }
}
