// Stands in for an outside library that no package registry serves: only what its one caller,
// JsonPath.parseInitialPage, needs.
package org.page.text;

/**
 * Turns a fetched page into text whose embedded JSON can be found by its markers and parsed.
 *
 * Pages ship some JSON inside single-quoted JavaScript strings, hex-escaped, e.g.
 * {@code var ytInitialData = '\x7b\x22a\x22:1\x7d';}. Such a string (a quote followed by an
 * escaped '{' or '[') is decoded in place, quotes kept, so the marker
 * {@code var ytInitialData = '} is followed by plain JSON. Elsewhere only the JSON-safe escape
 * {@code \/} becomes '/'; other escapes are left as they are, so JSON outside those strings keeps
 * its meaning.
 */
public final class PageTextNormalizer {

    private PageTextNormalizer() {
    }

    /**
     * Null gives "".
     */
    public static String normalize(String page) {
        if (page == null) {
            return "";
        }
        int length = page.length();
        StringBuilder out = new StringBuilder(length);
        int i = 0;
        while (i < length) {
            char c = page.charAt(i);
            if (c == '\'' && startsEscapedJson(page, i + 1)) {
                out.append(c);
                i = decodeQuoted(page, i + 1, out);
            } else if (c == '\\' && i + 1 < length) {
                // Escapes are taken in pairs, so an escaped backslash never starts another one.
                char next = page.charAt(i + 1);
                if (next != '/') {
                    out.append(c);
                }
                out.append(next);
                i += 2;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private static boolean startsEscapedJson(String page, int start) {
        return page.startsWith("\\x7b", start) || page.startsWith("\\x7B", start)
                || page.startsWith("\\x5b", start) || page.startsWith("\\x5B", start);
    }

    /**
     * Decodes the body of a single-quoted string from start up to and including its closing quote,
     * and returns the index after it. An unclosed string runs to the end of the page.
     */
    private static int decodeQuoted(String page, int start, StringBuilder out) {
        int length = page.length();
        int i = start;
        while (i < length) {
            char c = page.charAt(i);
            if (c == '\'') {
                out.append(c);
                return i + 1;
            }
            if (c != '\\' || i + 1 >= length) {
                out.append(c);
                i++;
                continue;
            }
            char next = page.charAt(i + 1);
            if (next == 'x' && isHex(page, i + 2, 2)) {
                out.append((char) Integer.parseInt(page.substring(i + 2, i + 4), 16));
                i += 4;
            } else if (next == 'u' && isHex(page, i + 2, 4)) {
                out.append((char) Integer.parseInt(page.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                switch (next) {
                    case 'n':
                        out.append('\n');
                        break;
                    case 'r':
                        out.append('\r');
                        break;
                    case 't':
                        out.append('\t');
                        break;
                    case 'b':
                        out.append('\b');
                        break;
                    case 'f':
                        out.append('\f');
                        break;
                    case 'v':
                        out.append((char) 0x0B);
                        break;
                    case '0':
                        out.append('\0');
                        break;
                    default:
                        // \\ \' \" \/ and any other escaped character stand for that character.
                        out.append(next);
                        break;
                }
                i += 2;
            }
        }
        return i;
    }

    private static boolean isHex(String text, int start, int count) {
        if (start + count > text.length()) {
            return false;
        }
        for (int i = start; i < start + count; i++) {
            if (Character.digit(text.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
