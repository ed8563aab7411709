// Stand-in for Brigadier's StringReader: a cursor over the command input, used by the argument types.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(string.charAt(cursor))) {
            cursor++;
        }
    }

    // Letters, digits and _ - . + only, as in an unquoted Brigadier string.
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isUnquotedChar(string.charAt(cursor))) {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    public String readString() throws CommandSyntaxException {
        if (canRead() && isQuote(string.charAt(cursor))) {
            return readQuotedString();
        }
        return readUnquotedString();
    }

    // Reads the whole word up to the next whitespace and parses it as an int.
    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        // Brigadier's readInt stops at the first character that is not a digit, '.' or '-', so for
        // "12abc" it returns 12 and leaves "abc"; here the same input fails as "Invalid integer
        // '12abc'".
        while (canRead() && !Character.isWhitespace(string.charAt(cursor))) {
            cursor++;
        }
        String number = string.substring(start, cursor);
        if (number.isEmpty()) {
            throw new CommandSyntaxException("Expected integer");
        }
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Invalid integer '" + number + "'");
        }
    }

    private String readQuotedString() throws CommandSyntaxException {
        char quote = string.charAt(cursor++);
        StringBuilder result = new StringBuilder();
        boolean escaped = false;
        while (canRead()) {
            char c = string.charAt(cursor++);
            if (escaped) {
                if (c != quote && c != '\\') {
                    cursor--;
                    throw new CommandSyntaxException("Invalid escape sequence '" + c + "' in quoted string");
                }
                result.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else if (c == quote) {
                return result.toString();
            } else {
                result.append(c);
            }
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }

    private static boolean isQuote(char c) {
        return c == '"' || c == '\'';
    }

    private static boolean isUnquotedChar(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
                || c == '_' || c == '-' || c == '.' || c == '+';
    }
}
