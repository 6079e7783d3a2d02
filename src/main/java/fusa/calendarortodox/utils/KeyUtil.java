package fusa.calendarortodox.utils;

/**
 * @Description Builds the in-app billing public key from its parts
 */
public class KeyUtil {

    /* base64EncodedPublicKey should be YOUR APPLICATION'S PUBLIC KEY
     * (that you got from the Google Play developer console). This is not your
     * developer public key, it's the *app-specific* public key.
     *
     * Instead of just storing the entire literal string here embedded in the
     * program,  construct the key at runtime from pieces or
     * use bit manipulation (for example, XOR with some other string) to hide
     * the actual key.  The key itself is not secret information, but we don't
     * want to make it easy for an attacker to replace the public key with one
     * of their own and then fake messages from the server.
     */
    public static String buildPublicKey() {
        // The parts are joined in order 1 to 4; reordering them changes the resulting key.
        return getKeyPart1() + getKeyPart2() + getKeyPart3() + getKeyPart4();
    }

    private static String getKeyPart1()
    {
        return "YOUR_PUBLIC_KEY_PART_1";
    }

    private static String getKeyPart2()
    {
        return "YOUR_PUBLIC_KEY_PART_2";
    }

    private static String getKeyPart3()
    {
        return "YOUR_PUBLIC_KEY_PART_3";
    }

    private static String getKeyPart4()
    {

        return "YOUR_PUBLIC_KEY_PART_4";
    }
}
