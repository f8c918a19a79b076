package shopapi;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The chat accounts of the stand-in chat server (prosody, stubs/prosody): every account the shop
 * API stand-in makes gets an XMPP account innerAccount@localhost with the chat password
 * (ShopServer.onRegister), through `prosodyctl register`, which also resets the password of an
 * existing account. Without prosodyctl nothing is made (logged once).
 */
public class ImAccounts {
    public static final String DOMAIN = "localhost";
    static final String CONFIG = "stubs/prosody/prosody.cfg.lua";
    private static boolean installed;
    private static boolean warned;

    /** Adds the hook to ShopServer.onRegister (once per process). */
    public static synchronized void install() {
        if (!installed) {
            installed = true;
            ShopServer.onRegister.add(ImAccounts::register);
        }
    }

    /** Makes (or resets) the XMPP account user@localhost; false when it could not be made. */
    public static boolean register(String user, String password) {
        try {
            Process p = new ProcessBuilder("prosodyctl", "--config", new File(CONFIG).getAbsolutePath(), "register",
                    user, DOMAIN, password).redirectErrorStream(true).start();
            byte[] buf = new byte[4096];
            while (p.getInputStream().read(buf) >= 0) {
                // prosodyctl's messages are not needed
            }
            if (!p.waitFor(20, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                return false;
            }
            return p.exitValue() == 0;
        } catch (Exception e) {
            synchronized (ImAccounts.class) {
                if (!warned) {
                    warned = true;
                    System.err.println("ImAccounts: chat accounts are not made: " + e);
                }
            }
            return false;
        }
    }
}
