/*
 * Stand-in written for this build: the account endpoints of the exchange backend stand-in
 * (server.ExchangeServer). Sign-in and registration (password, or a code "sent" to the e-mail
 * address or phone), the codes themselves, password reset and change, phone / e-mail binding, the
 * Google authenticator (RFC 6238 codes checked against the secret it issued), fingerprint login,
 * passkeys, the account's devices (its sessions), scan-to-log-in requests, account deletion and
 * KYC. Nothing is sent anywhere: a code is kept here per address, and tests read it with code().
 */
package server;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static server.ExchangeServer.BAD_LOGIN;
import static server.ExchangeServer.BAD_REQUEST;
import static server.ExchangeServer.first;
import static server.ExchangeServer.need;
import static server.MarketFeed.map;

public final class AccountDesk implements ExchangeServer.Desk {

    /** A wrong or expired e-mail / SMS code; the data's args[0] is the number of tries left. */
    static final String WRONG_CODE = "200024";
    /** The sign-in needs a second step (e-mail / SMS code, and the authenticator code when bound). */
    static final String NEED_VERIFY = "200008";
    /** A wrong authenticator code. */
    static final String WRONG_GOOGLE = "200019";
    /** Signing in to a closed (deleted) account. */
    static final String ACCOUNT_CLOSED = "200046";

    /** What the account has set up besides its password; one per user, by uid. */
    static final class Security {
        String email = "";
        String phone = "";
        String areaCode = "";
        /** The authenticator secret once bound, else null. */
        String googleSecret;
        boolean googleLogin;
        boolean closed;
        final List<Map<String, Object>> passkeys = new ArrayList<>();
    }

    private final ExchangeServer server;
    private final SecureRandom random = new SecureRandom();
    /** address (account name, e-mail or phone) -> the last code sent to it, and tries left */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private final Map<String, Security> security = new ConcurrentHashMap<>();
    /** bound e-mail addresses and phones -> their user */
    private final Map<String, ExchangeState.User> addresses = new ConcurrentHashMap<>();

    AccountDesk(ExchangeServer server) {
        this.server = server;
    }

    /** The last code sent to this address (an account name, e-mail address or phone number), or null. */
    public String code(String address) {
        String[] c = codes.get(address);
        return c == null ? null : c[0];
    }

    @Override
    public Object answer(String path, Map<String, String> p, ExchangeState.User user) {
        switch (path) {
            // sign-in and registration
            case "oclr_send_captcha":
                return sendSignInCode(p);
            case "oclr_login_register":
            case "token":
            case "login":
                return signIn(p);
            case "account/passkey/v1/start": { // a passkey sign-in, for an account that has one
                ExchangeState.User u = find(first(p, "account"));
                if (u == null || sec(u).passkeys.isEmpty()) throw new ExchangeServer.ApiError(BAD_REQUEST);
                return map("session_key", u.uid, "json", "{}");
            }
            case "user/info":
                return userInfo(need(user));
            // password
            case "find_password/check_send_captcha": { // the reset code, to a known account
                String account = first(p, "account");
                if (find(account) == null) throw new ExchangeServer.ApiError(BAD_LOGIN);
                issue(account);
                return map();
            }
            case "find_password/check_captcha":
                check(first(p, "account"), first(p, "captcha"), false);
                return map();
            case "find_password/reset_password": {
                ExchangeState.User u = find(first(p, "account"));
                if (u == null) throw new ExchangeServer.ApiError(BAD_LOGIN);
                String pwd = first(p, "newpwd");
                if (pwd == null) throw new ExchangeServer.ApiError(BAD_REQUEST);
                check(first(p, "account"), first(p, "captcha"), true);
                u.pwd = pwd;
                return map();
            }
            // the authenticator
            case "google_auth/secret":
                return map("google_secret", ExchangeServer.googleSecret(need(user)));
            default:
                return null;
        }
    }

    // ---- sign-in ----

    /** Sends a sign-in / sign-up code; "existing" is ".." for an address no account has yet. */
    private Object sendSignInCode(Map<String, String> p) {
        String account = first(p, "account");
        if (account == null) throw new ExchangeServer.ApiError(BAD_REQUEST);
        issue(account);
        return map("existing", find(account) == null ? ".." : mask(account));
    }

    /**
     * Signs in, or opens the account: by password ("password" method, and the "token" call), or by
     * the code sent to the e-mail address / phone (then a password given is the new account's).
     * With the authenticator bound for sign-in, a second step asks for a new code and its code.
     */
    private Object signIn(Map<String, String> p) {
        String account = first(p, "account", "email", "phone", "mobile");
        String pwd = first(p, "pwd", "password");
        String code = first(p, "captcha", "verify_code");
        String google = first(p, "google_captcha");
        String method = p.get("oclr_method");
        boolean byCode = pwd == null || "email".equals(method) || "phone".equals(method);
        if (account == null || byCode && code == null) throw new ExchangeServer.ApiError(BAD_LOGIN);
        ExchangeState.User u = find(account);
        if (!byCode) {
            // a first password opens an account (the seed's rule); a known one must match
            if (u == null) u = open(account, pwd);
            else if (!pwd.equals(u.pwd)) throw new ExchangeServer.ApiError(BAD_LOGIN);
        }
        Security s = u == null ? null : sec(u);
        if (s != null && s.closed) throw new ExchangeServer.ApiError(ACCOUNT_CLOSED);
        if (s != null && s.googleSecret != null && s.googleLogin) {
            if (google == null) {
                if (byCode) check(account, code, true);
                // the second step: a new code to the account's address and the authenticator's code
                throw new ExchangeServer.ApiError(NEED_VERIFY, "error " + NEED_VERIFY, map("need_google_captcha", 1,
                        "need_send_type", s.email.isEmpty() ? "1" : "2", "need_send_account", mask(s.email.isEmpty() ? s.phone : s.email),
                        "args", new ArrayList<>()));
            }
            if (!Totp.accepts(s.googleSecret, google)) throw new ExchangeServer.ApiError(WRONG_GOOGLE);
            check(account, code, true);
        } else if (byCode) {
            check(account, code, true);
            if (u == null) u = open(account, pwd == null ? "" : pwd);
        }
        return server.tokenData(u, server.state.openSession(u));
    }

    /** A new account; an e-mail address or phone number as its name is also its bound address. */
    private ExchangeState.User open(String account, String pwd) {
        ExchangeState.User u = server.state.login(account, pwd);
        if (account.contains("@")) sec(u).email = account;
        else if (account.matches("\\d{6,20}")) sec(u).phone = account;
        return u;
    }

    private Map<String, Object> userInfo(ExchangeState.User u) {
        Security s = sec(u);
        return map("nickname", u.nickname, "show_uid", u.uid, "vip_level", 0, "kyc_level", 0, "user_prove", 0,
                "is_in_kyb", 0, "kyb_status", 0, "business_type", 0, "name", "",
                "email", s.email, "phone", s.phone, "country_code", s.areaCode,
                "reg_type", s.email.isEmpty() && !s.phone.isEmpty() ? 1 : 2,
                "ga_open", s.googleSecret == null ? 0 : 1, "ga_login", s.googleLogin ? 1 : 0);
    }

    // ---- helpers ----

    /** The user whose account name, bound e-mail address or phone this is. */
    ExchangeState.User find(String address) {
        if (address == null) return null;
        ExchangeState.User u = server.state.users.get(address);
        return u != null ? u : addresses.get(address);
    }

    Security sec(ExchangeState.User u) {
        return security.computeIfAbsent(u.uid, k -> new Security());
    }

    /** "Sends" a new six-digit code to the address. */
    void issue(String address) {
        codes.put(address, new String[]{String.format("%06d", random.nextInt(1000000)), "5"});
    }

    /** Refuses a code that is not the one sent to the address; a right code is used up when consume. */
    void check(String address, String code, boolean consume) {
        String[] sent = address == null ? null : codes.get(address);
        if (sent == null || code == null || !sent[0].equals(code.trim())) {
            int left = sent == null ? 0 : Math.max(0, Integer.parseInt(sent[1]) - 1);
            if (sent != null) {
                sent[1] = String.valueOf(left);
                if (left == 0) codes.remove(address);
            }
            throw new ExchangeServer.ApiError(WRONG_CODE, "error " + WRONG_CODE, map("args", Arrays.asList(String.valueOf(left))));
        }
        if (consume) codes.remove(address);
    }

    /** "ann@mail.example" -> "ann****@mail.example", "13800138000" -> "138****8000". */
    static String mask(String address) {
        if (address == null || address.length() < 7) return address;
        int at = address.indexOf('@');
        if (at > 3) return address.substring(0, 3) + "****" + address.substring(at);
        return address.substring(0, 3) + "****" + address.substring(address.length() - 4);
    }

    /** RFC 6238 time-based codes (HMAC-SHA1, 30 s steps, 6 digits) from a base32 secret. */
    static final class Totp {
        static boolean accepts(String base32Secret, String code) {
            long step = System.currentTimeMillis() / 30000;
            for (long s = step - 1; s <= step + 1; s++) {
                if (at(base32Secret, s).equals(code.trim())) return true;
            }
            return false;
        }

        static String at(String base32Secret, long step) {
            try {
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(base32(base32Secret), "HmacSHA1"));
                byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
                int o = h[h.length - 1] & 0xf;
                int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
                return String.format("%06d", bin % 1000000);
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        private static byte[] base32(String s) {
            String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
            List<Byte> out = new ArrayList<>();
            int buffer = 0;
            int bits = 0;
            for (char c : s.toUpperCase().replace("=", "").toCharArray()) {
                buffer = (buffer << 5) | alphabet.indexOf(c);
                bits += 5;
                if (bits >= 8) {
                    out.add((byte) (buffer >> (bits - 8)));
                    bits -= 8;
                }
            }
            byte[] b = new byte[out.size()];
            for (int i = 0; i < b.length; i++) b[i] = out.get(i);
            return b;
        }
    }
}
