/*
 * Turns a UTF-8 asset file into trimmed SQL statements, dropping text after "--" on each line and
 * splitting at semicolons that may fall mid-line or span lines.
 */
package notes.pro.android.notepad.db;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads an SQL file from the assets into its statements: "--" comments dropped, split at ';'. */
public final class SqlParser {

    private SqlParser() {
    }

    /**
     * Statements come back in file order, and an IOException from opening or reading propagates
     * after the reader closes.
     */
    public static List<String> parseSqlFile(String path, AssetManager assets) throws IOException {
        List<String> statements = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int comment = line.indexOf("--");
                if (comment >= 0) {
                    line = line.substring(0, comment);
                }
                int semicolon;
                // A line may hold several statements: "a; b;" yields "a" then "b", while ";;" adds
                // nothing because blank pieces are skipped.
                while ((semicolon = line.indexOf(';')) >= 0) {
                    current.append(line, 0, semicolon);
                    String statement = current.toString().trim();
                    if (!statement.isEmpty()) {
                        statements.add(statement);
                    }
                    current.setLength(0);
                    line = line.substring(semicolon + 1);
                }
                // The newline keeps words on adjacent lines apart, so "SELECT" and "x" don't
                // merge.
                current.append(line).append('\n');
            }
        }
        // Text after the last semicolon still counts as a statement.
        String rest = current.toString().trim();
        if (!rest.isEmpty()) {
            statements.add(rest);
        }
        return statements;
    }
}
