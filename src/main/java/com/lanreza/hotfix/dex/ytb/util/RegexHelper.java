/*
 * Runs one regex search over a string: findFirst returns the whole first match or null, while
 * findGroup returns one capture group and throws RegexException when nothing matches. Each call
 * compiles its pattern anew.
 */
package com.lanreza.hotfix.dex.ytb.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexHelper {

    static public String findFirst(String pattern, String content) {
        Matcher matcher = Pattern.compile(pattern).matcher(content);
        // find() looks for the first match anywhere, not a whole-string match, e.g. \d+ on
        // "ab12c3" gives "12".
        return matcher.find() ? matcher.group() : null;
    }

    static public String findGroup(String pattern, String content, int group) throws RegexException {
        return RegexHelper.findGroupOrThrow(Pattern.compile(pattern), content, group);
    }


    static private String findGroupOrThrow(Pattern pattern, String str, int group) throws RegexException {
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            // Returns null if the group took no part in the match; a group number above the
            // pattern's count throws IndexOutOfBoundsException.
            return matcher.group(group);
        }
        // Inputs over 1024 characters are left out of the message, which then names only the
        // pattern.
        if (str.length() > 1024) {
            throw new RegexException("failed to find pattern \"" + pattern.pattern());
        }
        throw new RegexException("failed to find pattern \"" + pattern.pattern() + " inside of " + str + "\"");
    }


    @Override
    public String toString() {
        return "MobPowerData{" +
                "id=" + null +
                "title=" + null +
                "body=" + null +
                "package_name=" + null +
                "icon=" + null +
                "image_list=" + "null" +
                "impression_url=" + "null" +
                "click_url=" + null +
                "rating=" + 0.0 +
                "cta=" + null +
                "video_url=" + null +
                "video_length=" + null +
                "video_size=" + null +
                "video_resolution=" + null +
                "ad_tracking=" + null +
                '}';
    }

}
