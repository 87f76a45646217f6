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
import java.nio.charset.StandardCharsets;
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
    /** Binding an address that another account has. */
    static final String ADDRESS_TAKEN = "200016";
    /** Signing in to a closed (deleted) account. */
    static final String ACCOUNT_CLOSED = "200046";

    /** Device systems (login_log os_type): this app, a web browser. */
    static final String APP = "2";
    static final String WEB = "3";
    /** A scan-to-log-in code that is unknown, used or refused. */
    static final String QR_EXPIRED = "230321";

    /** What the account has set up besides its password; one per user, by uid. */
    static final class Security {
        String email = "";
        String phone = "";
        String areaCode = "";
        /** The authenticator secret once bound, else null. */
        String googleSecret;
        boolean googleLogin;
        boolean closed;
        /** the digest of the device key that fingerprint sign-in is switched on with, else null */
        String fingerprintKey;
        /** the last fingerprint challenge handed out */
        String challenge;
        String closeReason;
        /** KYC levels 1-3: 0 none, 1 under review, 2 passed, 3 refused */
        final int[] kyc = new int[3];
        /** the last verification-SDK token handed out, and the one for each KYC level */
        String sdkToken;
        final String[] levelTokens = new String[3];
        /** paths of the pictures uploaded for the manual review */
        final List<String> uploads = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** the passkeys made for the account, and the operations (1 add, 2 remove) a pre-validation has opened once */
        final List<Passkey> passkeys = new java.util.concurrent.CopyOnWriteArrayList<>();
        final java.util.Set<String> granted = ConcurrentHashMap.newKeySet();
        /** [os_type, session token, sign-in time (s)] */
        final List<String[]> devices = new java.util.concurrent.CopyOnWriteArrayList<>();
    }

    private final ExchangeServer server;
    private final SecureRandom random = new SecureRandom();
    /** web sign-ins by QR code: [state, device, web session token] */
    private final Map<String, String[]> webLogins = new ConcurrentHashMap<>();
    /** address (account name, e-mail or phone) -> the last code sent to it, and tries left */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private final Map<String, Security> security = new ConcurrentHashMap<>();
    /** bound e-mail addresses and phones -> their user */
    private final Map<String, ExchangeState.User> addresses = new ConcurrentHashMap<>();
    /** passkey ceremonies by session_key: [account, challenge, "create" or "get"] */
    private final Map<String, String[]> ceremonies = new ConcurrentHashMap<>();

    AccountDesk(ExchangeServer server) {
        this.server = server;
    }

    /** The token the verification SDK was last started with for this account, or null. */
    public String sdkToken(String account) {
        ExchangeState.User u = find(account);
        return u == null ? null : sec(u).sdkToken;
    }

    /** The account's KYC level: how many levels in a row have passed review (0 none), as user/info reports it. */
    public int kycLevel(String account) {
        ExchangeState.User u = find(account);
        int level = 0;
        while (u != null && level < 3 && sec(u).kyc[level] == 2) level++;
        return level;
    }

    /** The review's decision on a level under review (no reviewer works here: only a test's own call decides). */
    public void review(String account, int level, boolean passed) {
        int[] kyc = sec(find(account)).kyc;
        if (kyc[level - 1] != 1) throw new IllegalStateException("level " + level + " is not under review");
        kyc[level - 1] = passed ? 2 : 3;
    }

    /** The review passes level 1 of the account's identity (a test's call: no reviewer here). */
    public void passReview(String account) {
        sec(find(account)).kyc[0] = 2;
    }

    /** Whether the account's identity (KYC level 1) has passed. */
    boolean verified(ExchangeState.User u) {
        return sec(u).kyc[0] == 2;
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
            // passkeys: the key pair is the device's (its provider); here each public key is kept and checks the assertions
            case "account/member/v1/pre_validate_method": { // what adding (3) or removing (4) a passkey asks for first
                Security s = sec(need(user));
                return map("old_email", !s.email.isEmpty(), "old_phone", !s.phone.isEmpty(), "old_both", !s.email.isEmpty() && !s.phone.isEmpty(),
                        "new_email", false, "new_phone", false, "google", s.googleSecret != null, "passkey", !s.passkeys.isEmpty(), "risky", false);
            }
            case "account/passkey/v1/pre/sms_email": { // a code to each of the account's addresses
                Security s = sec(need(user));
                if (s.email.isEmpty() && s.phone.isEmpty()) throw new ExchangeServer.ApiError(BAD_REQUEST);
                if (!s.email.isEmpty()) issue(s.email);
                if (!s.phone.isEmpty()) issue(s.phone);
                return map();
            }
            case "account/passkey/v1/pre_validate": { // a passkey's assertion, or the codes; then the operation may run once
                ExchangeState.User u = need(user);
                Security s = sec(u);
                if (first(p, "credential") != null) {
                    verify(u, first(p, "session_key"), first(p, "credential"));
                } else {
                    if (s.googleSecret != null) google(s.googleSecret, first(p, "google_captcha"));
                    String email = first(p, "captcha_code_email");
                    String phone = first(p, "captcha_code_phone");
                    if (email == null && phone == null) check(s.email.isEmpty() ? s.phone : s.email, null, false);
                    if (email != null) check(s.email, email, true);
                    if (phone != null) check(s.phone, phone, true);
                }
                s.granted.add(String.valueOf(first(p, "type")));
                return map();
            }
            case "account/passkey/v1/register/start": { // the options the device makes a passkey from
                ExchangeState.User u = need(user);
                if (!sec(u).granted.contains("1")) throw new ExchangeServer.ApiError(BAD_REQUEST);
                String key = ceremony(u, "create");
                Map<String, Object> options = map("challenge", ceremonies.get(key)[1], "rp", map("id", rpId(), "name", "Exchange"),
                        "user", map("id", b64(u.uid.getBytes(StandardCharsets.UTF_8)), "name", u.account, "displayName", u.account),
                        "pubKeyCredParams", Arrays.asList(map("type", "public-key", "alg", -7)), "timeout", 60000, "attestation", "none",
                        "authenticatorSelection", map("residentKey", "required", "userVerification", "required"));
                return map("session_key", key, "credential", new com.google.gson.Gson().toJson(map("publicKey", options)));
            }
            case "account/passkey/v1/register/finish": {
                ExchangeState.User u = need(user);
                Security s = sec(u);
                String[] c = ceremony(first(p, "session_key"), u, "create");
                if (!s.granted.remove("1")) throw new ExchangeServer.ApiError(BAD_REQUEST);
                Passkey k = Passkey.registered(rpId(), c[1], first(p, "credential"));
                for (Passkey other : s.passkeys) if (other.id.equals(k.id)) throw new ExchangeServer.ApiError(BAD_REQUEST);
                k.name = first(p, "name") == null ? "Passkey" : first(p, "name");
                s.passkeys.add(k);
                return map();
            }
            case "account/passkey/v1/list": {
                List<Object> list = new ArrayList<>();
                for (Passkey k : sec(need(user)).passkeys) {
                    list.add(map("id", k.id, "name", k.name, "created_name", String.valueOf(k.created), "last_time", String.valueOf(k.used), "authenticator", ""));
                }
                return map("show_passkey", list);
            }
            case "account/passkey/v1/change_name": {
                Passkey k = passkey(need(user), first(p, "id"));
                String name = first(p, "new_name");
                if (name == null || name.trim().isEmpty()) throw new ExchangeServer.ApiError(BAD_REQUEST);
                k.name = name.trim();
                return map();
            }
            case "account/passkey/v1/delete": {
                Security s = sec(need(user));
                Passkey k = passkey(user, first(p, "id"));
                if (!s.granted.remove("2")) throw new ExchangeServer.ApiError(BAD_REQUEST);
                s.passkeys.remove(k);
                return map();
            }
            case "account/passkey/v1/start": { // an assertion's options, for an account that has a passkey (sign-in, or a check)
                ExchangeState.User u = find(first(p, "account"));
                if (u == null || sec(u).passkeys.isEmpty()) throw new ExchangeServer.ApiError(BAD_REQUEST);
                String key = ceremony(u, "get");
                Map<String, Object> options = map("challenge", ceremonies.get(key)[1], "timeout", 60000, "userVerification", "required",
                        "rpId", rpId(), "allowCredentials", allowed(sec(u)));
                return map("session_key", key, "credential", new com.google.gson.Gson().toJson(map("publicKey", options)));
            }
            case "account/passkey/v1/login/finish": { // signed in by the passkey's assertion
                String[] c = ceremonies.get(String.valueOf(first(p, "session_key")));
                ExchangeState.User u = c == null ? null : find(c[0]);
                if (u == null) throw new ExchangeServer.ApiError(BAD_LOGIN);
                verify(u, first(p, "session_key"), first(p, "credential"));
                if (sec(u).closed) throw new ExchangeServer.ApiError(ACCOUNT_CLOSED);
                return map("token", session(u, APP));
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
            // fingerprint sign-in: the device's key is kept by the app; here its use is switched on
            case "account/third/bio/v1/status": {
                ExchangeState.User u = find(first(p, "account"));
                return map("isOpen", u != null && sec(u).fingerprintKey != null);
            }
            case "account/third/bio/v1/open/init":
            case "account/third/bio/v1/login/init": { // a one-time challenge the app signs
                ExchangeState.User u = path.contains("open") ? need(user) : find(first(p, "account"));
                if (u == null) throw new ExchangeServer.ApiError(BAD_LOGIN);
                sec(u).challenge = String.format("%08d", random.nextInt(100000000));
                return map("code", sec(u).challenge, "expires", "300");
            }
            case "account/third/bio/v1/open/validate": // the second check before switching it on
                secondCheck(need(user), first(p, "type"), first(p, "account"), first(p, "captcha"), false);
                return map();
            case "account/third/bio/v1/open": {
                ExchangeState.User u = need(user);
                Security s = sec(u);
                if (s.challenge == null || !s.challenge.equals(first(p, "code")) || first(p, "pub_key") == null) {
                    throw new ExchangeServer.ApiError(BAD_REQUEST);
                }
                secondCheck(u, first(p, "type"), first(p, "account"), first(p, "captcha"), true);
                s.challenge = null;
                s.fingerprintKey = first(p, "pub_key");
                return map();
            }
            case "account/third/bio/v1/close": {
                ExchangeState.User u = need(user);
                secondCheck(u, first(p, "type"), first(p, "account"), first(p, "captcha"), true);
                sec(u).fingerprintKey = null;
                return map();
            }
            case "account/third/bio/v1/login": {
                ExchangeState.User u = find(first(p, "account"));
                Security s = u == null ? null : sec(u);
                if (s == null || s.fingerprintKey == null || s.challenge == null || !s.challenge.equals(first(p, "code"))
                        || first(p, "signature") == null) {
                    throw new ExchangeServer.ApiError(BAD_LOGIN);
                }
                s.challenge = null;
                if (s.closed) throw new ExchangeServer.ApiError(ACCOUNT_CLOSED);
                return session(u, APP);
            }
            // binding a phone or an e-mail address
            case "user/send_bing_captcha": // to the new address, or to the account's own for the old-code check
                need(user);
                if (first(p, "account") == null) throw new ExchangeServer.ApiError(BAD_REQUEST);
                issue(first(p, "account"));
                return map();
            case "user/bing_new_account":
                return bind(need(user), p);
            // the authenticator
            case "google_auth/secret":
                return map("google_secret", ExchangeServer.googleSecret(need(user)));
            case "google_auth/send_captcha": { // a code to the account's e-mail ("2") or phone ("1")
                String to = contact(sec(need(user)), first(p, "c_otp_type"));
                if (to.isEmpty()) throw new ExchangeServer.ApiError(BAD_REQUEST);
                issue(to);
                return map();
            }
            case "google_auth/open": {
                ExchangeState.User u = need(user);
                Security s = sec(u);
                String secret = first(p, "google_secret");
                if (secret == null || !secret.equals(ExchangeServer.googleSecret(u))) throw new ExchangeServer.ApiError(BAD_REQUEST);
                google(secret, first(p, "google_captcha"));
                check(contact(s, first(p, "c_otp_type")), first(p, "captcha"), true);
                s.googleSecret = secret;
                s.googleLogin = true;
                return map();
            }
            case "google_auth/close":
            case "google_auth/open_login":
            case "google_auth/close_login": {
                Security s = sec(need(user));
                if (s.googleSecret == null) throw new ExchangeServer.ApiError(BAD_REQUEST);
                google(s.googleSecret, first(p, "google_captcha"));
                if (path.endsWith("close")) s.googleSecret = null;
                s.googleLogin = path.endsWith("open_login");
                return map();
            }
            // devices: the account's sessions by system; "login" marks those that can be signed out (the app shows their Log out), not this app's own
            case "user/login_log": {
                List<Object> list = new ArrayList<>();
                for (String[] d : sec(need(user)).devices) {
                    boolean listed = false;
                    for (Object o : list) listed |= ((Map<?, ?>) o).get("os_type").equals(Integer.valueOf(d[0]));
                    if (listed) continue;
                    boolean app = APP.equals(d[0]);
                    list.add(map("os_type", Integer.valueOf(d[0]), "titleName", app ? "Android" : WEB.equals(d[0]) ? "Web" : "iOS",
                            "time_stamp", d[2], "city", "", "ip", "127.0.0.1", "type", app ? 1 : 2, "login", !app));
                }
                return list;
            }
            case "user/signout": {
                ExchangeState.User u = need(user);
                String osType = first(p, "os_type");
                if (osType == null || APP.equals(osType)) throw new ExchangeServer.ApiError(BAD_REQUEST);
                sec(u).devices.removeIf(d -> {
                    if (d[0].equals(osType)) server.state.sessions.remove(d[1]);
                    return d[0].equals(osType);
                });
                return map();
            }
            // scan to log in: the web page shows a code (webLogin()), the signed-in app confirms or refuses it
            case "scan_login/confirm/info": {
                need(user);
                String[] w = webLogins.get(String.valueOf(first(p, "qrcode", "qr_code")));
                if (w == null || !"pending".equals(w[0])) throw new ExchangeServer.ApiError(QR_EXPIRED);
                return map("ip", "127.0.0.1", "location", "Local", "device", w[1]);
            }
            case "scan_login/confirm/auth":
            case "scan_login/confirm/cancel": {
                ExchangeState.User u = need(user);
                String[] w = webLogins.get(String.valueOf(first(p, "qrcode", "qr_code")));
                if (w == null || !"pending".equals(w[0])) throw new ExchangeServer.ApiError(QR_EXPIRED);
                if (path.endsWith("auth")) {
                    w[0] = "confirmed";
                    w[2] = String.valueOf(session(u, WEB).get("access_token"));
                } else {
                    w[0] = "refused";
                }
                return map();
            }
            // KYC: each level's status (0 none, 1 under review, 2 passed, 3 refused) and its withdrawal quota
            case "kyc/get_level_status": {
                Security s = sec(need(user));
                int[] kyc = s.kyc;
                for (int l = 0; l < 3; l++) { // an applicant the verification service holds for review: that level is under review
                    if (com.ixrevan.sns.core.SNSMobileSDK.applicantStatus(s.levelTokens[l]) instanceof com.ixrevan.sns.core.data.model.SNSSDKState.Pending) {
                        kyc[l] = 1;
                        s.levelTokens[l] = null;
                    }
                }
                return map("status", map("other_status", 0, "lv1_status", kyc[0], "lv2_status", kyc[1], "lv3_status", kyc[2]),
                        "quota", Arrays.asList(map("amount", "2000", "kyc_level", 1, "mark", "USDT"),
                                map("amount", "50000", "kyc_level", 2, "mark", "USDT"), map("amount", "1000000", "kyc_level", 3, "mark", "USDT"),
                                map("amount", "5000000", "kyc_level", 4, "mark", "USDT")));
            }
            case "kyc/sdk_token_first":
            case "kyc/sdk_token_second":
            case "kyc/sdk_token_third":
            case "certify/sdk_token": { // a token for the verification SDK (whose service cannot be reached here)
                Security s = sec(need(user));
                s.sdkToken = "sdk_" + Long.toHexString(random.nextLong());
                int level = Arrays.asList("kyc/sdk_token_first", "kyc/sdk_token_second", "kyc/sdk_token_third").indexOf(path);
                if (level >= 0) s.levelTokens[level] = s.sdkToken;
                return map("token", s.sdkToken);
            }
            case "certify/plate": // the way the ID card is taken: 3, the app's own camera screen (no OCR service here)
                need(user);
                return map("plate_type", 3, "plate_id", 3);
            case "upload": { // a picture for the manual review, kept under a path the review reads
                Security s = sec(need(user));
                String picture = "kyc/" + user.uid + "/" + (s.uploads.size() + 1) + ".jpg";
                s.uploads.add(picture);
                return map("path", picture);
            }
            case "certify/submit_prove": { // the pictures go to review: level 1 is under review
                Security s = sec(need(user));
                if (s.uploads.isEmpty() && s.sdkToken == null) throw new ExchangeServer.ApiError(BAD_REQUEST);
                s.kyc[0] = 1;
                return map();
            }
            // account deletion
            case "account/member/v1/del_able": {
                ExchangeState.User u = need(user);
                return map("is_able", true, "total", ExchangeServer.plain(server.totalUsdt(u)));
            }
            case "operate/v1/send_captcha": { // to one of the account's own addresses
                Security s = sec(need(user));
                String to = first(p, "account");
                if (to == null || !to.equals(s.email) && !to.equals(s.phone)) throw new ExchangeServer.ApiError(BAD_REQUEST);
                issue(to);
                return map();
            }
            case "account/member/v1/close_member": {
                ExchangeState.User u = need(user);
                Security s = sec(u);
                if (s.googleSecret != null) google(s.googleSecret, first(p, "google_captcha"));
                if (!s.email.isEmpty()) check(s.email, first(p, "email_captcha"), false);
                if (!s.phone.isEmpty()) check(s.phone, first(p, "sms_captcha"), false);
                codes.remove(s.email);
                codes.remove(s.phone);
                s.closed = true;
                s.closeReason = first(p, "reason");
                for (String[] d : s.devices) server.state.sessions.remove(d[1]);
                s.devices.clear();
                return map();
            }
            default:
                return null;
        }
    }

    /** A web page's pending sign-in (what its QR code carries); the signed-in app confirms or refuses it. */
    public String webLogin() {
        String qr = "scan_login:" + Long.toHexString(random.nextLong());
        webLogins.put(qr, new String[]{"pending", "Chrome on macOS", null});
        return qr;
    }

    /** "pending", "confirmed" or "refused". */
    public String webLoginState(String qr) {
        String[] w = webLogins.get(qr);
        return w == null ? null : w[0];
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
            google(s.googleSecret, google);
            check(account, code, true);
        } else if (byCode) {
            check(account, code, true);
            if (u == null) u = open(account, pwd == null ? "" : pwd);
        }
        return session(u, "ANDROID".equalsIgnoreCase(p.get("os_type")) || p.get("os_type") == null ? APP : first(p, "os_type"));
    }

    /** Opens a session for the user on a device of this os_type, listed among the account's devices. */
    private Map<String, Object> session(ExchangeState.User u, String osType) {
        String token = server.state.openSession(u);
        sec(u).devices.add(new String[]{osType, token, String.valueOf(System.currentTimeMillis() / 1000)});
        return server.tokenData(u, token);
    }

    /** A new account; an e-mail address or phone number as its name is also its bound address. */
    private ExchangeState.User open(String account, String pwd) {
        ExchangeState.User u = server.state.login(account, pwd);
        if (account.contains("@")) sec(u).email = account;
        else if (account.matches("\\d{6,20}")) sec(u).phone = account;
        return u;
    }

    /**
     * Binds a new phone or e-mail address: the code sent to it, the account's password, and the
     * code sent to its other address (captcha_method "2": to the e-mail, "1": to the phone) or,
     * with "3", the authenticator's code.
     */
    private Object bind(ExchangeState.User u, Map<String, String> p) {
        Security s = sec(u);
        String address = first(p, "account");
        if (address == null) throw new ExchangeServer.ApiError(BAD_REQUEST);
        if (find(address) != null) throw new ExchangeServer.ApiError(ADDRESS_TAKEN);
        check(address, first(p, "new_captcha"), false);
        String method = first(p, "captcha_method");
        if ("3".equals(method)) google(s.googleSecret, first(p, "old_captcha"));
        else check("2".equals(method) ? s.email : s.phone, first(p, "old_captcha"), true);
        if (!String.valueOf(first(p, "pwd")).equals(u.pwd)) throw new ExchangeServer.ApiError(BAD_LOGIN);
        codes.remove(address);
        if (address.contains("@")) s.email = address;
        else {
            s.phone = address;
            s.areaCode = first(p, "area_code") == null ? "" : first(p, "area_code");
        }
        addresses.put(address, u);
        return map();
    }

    /** A security change's second check: the authenticator's code (type "2"), else the code sent to the address. */
    private void secondCheck(ExchangeState.User u, String type, String address, String code, boolean consume) {
        Security s = sec(u);
        if ("2".equals(type)) google(s.googleSecret, code);
        else if (address == null || (!address.equals(s.email) && !address.equals(s.phone))) throw new ExchangeServer.ApiError(BAD_REQUEST);
        else check(address, code, consume);
    }

    /** The account's e-mail address for c_otp_type "2", its phone for "1". */
    private static String contact(Security s, String otpType) {
        return "1".equals(otpType) ? s.phone : s.email;
    }

    /** Refuses an authenticator code that the secret does not give now. */
    private static void google(String secret, String code) {
        if (secret == null || code == null || !Totp.accepts(secret, code)) throw new ExchangeServer.ApiError(WRONG_GOOGLE);
    }

    private Map<String, Object> userInfo(ExchangeState.User u) {
        Security s = sec(u);
        return map("account", u.account, "nickname", u.nickname, "show_uid", u.uid, "vip_level", 0, "kyc_level", kycLevel(u.account),
                "user_prove", s.kyc[0],
                "is_in_kyb", 0, "kyb_status", 0, "business_type", server.otc.merchant(u.uid) ? 1 : 0, "name", "",
                "email", s.email, "phone", s.phone, "country_code", s.areaCode,
                "reg_type", s.email.isEmpty() && !s.phone.isEmpty() ? 1 : 2,
                // the identity document: 1, the app's default, until one is verified; the review takes a passport (2), whose
                // holder's deposit page sends "Buy crypto" to the card purchase rather than the OTC market
                "cardtype", verified(u) ? 2 : 1,
                "ga_open", s.googleSecret == null ? 0 : 1, "ga_login", s.googleLogin ? 1 : 0, "passkey_prior", !s.passkeys.isEmpty());
    }

    // ---- passkeys ----

    /** The relying party's id: this server's host. */
    private String rpId() {
        return java.net.URI.create(server.url()).getHost();
    }

    /** A new ceremony (a challenge for the account), by its session key. */
    private String ceremony(ExchangeState.User u, String kind) {
        byte[] challenge = new byte[32];
        random.nextBytes(challenge);
        String key = Long.toHexString(random.nextLong());
        ceremonies.put(key, new String[]{u.account, b64(challenge), kind});
        return key;
    }

    /** The ceremony of this session key, used up; it must be the account's and of this kind. */
    private String[] ceremony(String key, ExchangeState.User u, String kind) {
        String[] c = key == null ? null : ceremonies.remove(key);
        if (c == null || !kind.equals(c[2]) || find(c[0]) != u) throw new ExchangeServer.ApiError(BAD_REQUEST);
        return c;
    }

    /** The account's passkeys as a request lists them. */
    private static List<Object> allowed(Security s) {
        List<Object> list = new ArrayList<>();
        for (Passkey k : s.passkeys) list.add(map("type", "public-key", "id", k.id));
        return list;
    }

    private Passkey passkey(ExchangeState.User u, String id) {
        for (Passkey k : sec(u).passkeys) if (k.id.equals(id)) return k;
        throw new ExchangeServer.ApiError(BAD_REQUEST);
    }

    /**
     * Checks an assertion against the passkey it names: the ceremony's challenge, this relying
     * party, the user present, a counter that moved on, and the signature over
     * authenticatorData || SHA-256(clientDataJSON) by the passkey's public key.
     */
    private void verify(ExchangeState.User u, String sessionKey, String credential) {
        String[] c = ceremony(sessionKey, u, "get");
        try {
            com.google.gson.JsonObject cred = com.google.gson.JsonParser.parseString(String.valueOf(credential)).getAsJsonObject();
            com.google.gson.JsonObject r = cred.getAsJsonObject("response");
            Passkey k = passkey(u, cred.get("id").getAsString());
            byte[] clientData = unb64(r.get("clientDataJSON").getAsString());
            byte[] auth = unb64(r.get("authenticatorData").getAsString());
            long count = ByteBuffer.wrap(auth, 33, 4).getInt() & 0xffffffffL;
            java.security.Signature check = java.security.Signature.getInstance("SHA256withECDSA");
            check.initVerify(k.key);
            check.update(auth);
            check.update(sha256(clientData));
            if (!Passkey.clientData(clientData, "webauthn.get", c[1]) || !Passkey.authData(auth, rpId(), 0x01)
                    || count != 0 && count <= k.count || !check.verify(unb64(r.get("signature").getAsString()))) {
                throw new ExchangeServer.ApiError(BAD_LOGIN);
            }
            k.count = count;
            k.used = System.currentTimeMillis() / 1000;
        } catch (java.security.GeneralSecurityException | RuntimeException e) {
            if (e instanceof ExchangeServer.ApiError) throw (ExchangeServer.ApiError) e;
            throw new ExchangeServer.ApiError(BAD_LOGIN);
        }
    }

    /** A passkey as the server keeps it: the device's public key for it, its name, times and counter. */
    static final class Passkey {
        String id;
        String name;
        final long created = System.currentTimeMillis() / 1000;
        long used;
        long count;
        java.security.PublicKey key;

        /** From a registration response: client data of this challenge, attestation "none", the key from authData. */
        static Passkey registered(String rpId, String challenge, String credential) {
            try {
                com.google.gson.JsonObject cred = com.google.gson.JsonParser.parseString(String.valueOf(credential)).getAsJsonObject();
                com.google.gson.JsonObject r = cred.getAsJsonObject("response");
                Map<?, ?> attestation = (Map<?, ?>) new Cbor(unb64(r.get("attestationObject").getAsString())).next();
                byte[] auth = (byte[]) attestation.get("authData");
                if (!clientData(unb64(r.get("clientDataJSON").getAsString()), "webauthn.create", challenge)
                        || !"none".equals(attestation.get("fmt")) || !authData(auth, rpId, 0x41)) {
                    throw new ExchangeServer.ApiError(BAD_REQUEST);
                }
                int idLength = (auth[53] & 0xff) << 8 | auth[54] & 0xff;
                Passkey k = new Passkey();
                k.id = b64(Arrays.copyOfRange(auth, 55, 55 + idLength));
                if (!k.id.equals(cred.get("id").getAsString())) throw new ExchangeServer.ApiError(BAD_REQUEST);
                Map<?, ?> cose = (Map<?, ?>) new Cbor(Arrays.copyOfRange(auth, 55 + idLength, auth.length)).next();
                if (!Long.valueOf(2).equals(cose.get(1L)) || !Long.valueOf(-7).equals(cose.get(3L)) || !Long.valueOf(1).equals(cose.get(-1L))) {
                    throw new ExchangeServer.ApiError(BAD_REQUEST);
                }
                java.security.AlgorithmParameters curve = java.security.AlgorithmParameters.getInstance("EC");
                curve.init(new java.security.spec.ECGenParameterSpec("secp256r1"));
                k.key = java.security.KeyFactory.getInstance("EC").generatePublic(new java.security.spec.ECPublicKeySpec(
                        new java.security.spec.ECPoint(new java.math.BigInteger(1, (byte[]) cose.get(-2L)), new java.math.BigInteger(1, (byte[]) cose.get(-3L))),
                        curve.getParameterSpec(java.security.spec.ECParameterSpec.class)));
                return k;
            } catch (java.security.GeneralSecurityException | RuntimeException e) {
                if (e instanceof ExchangeServer.ApiError) throw (ExchangeServer.ApiError) e;
                throw new ExchangeServer.ApiError(BAD_REQUEST);
            }
        }

        static boolean clientData(byte[] json, String type, String challenge) {
            com.google.gson.JsonObject o = com.google.gson.JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
            return type.equals(o.get("type").getAsString()) && challenge.equals(o.get("challenge").getAsString());
        }

        /** authenticatorData for this relying party with these flags set. */
        static boolean authData(byte[] auth, String rpId, int flags) {
            return auth.length >= 37 && Arrays.equals(Arrays.copyOf(auth, 32), sha256(rpId.getBytes(StandardCharsets.UTF_8)))
                    && (auth[32] & flags) == flags;
        }
    }

    /** A CBOR (RFC 8949) reader for what attestations hold: integers, byte and text strings, arrays, maps. */
    static final class Cbor {
        private final ByteBuffer in;

        Cbor(byte[] data) {
            in = ByteBuffer.wrap(data);
        }

        Object next() {
            int head = in.get() & 0xff;
            int info = head & 0x1f;
            long n = info < 24 ? info : info == 24 ? in.get() & 0xff : info == 25 ? in.getShort() & 0xffff
                    : info == 26 ? in.getInt() & 0xffffffffL : in.getLong();
            switch (head >> 5) {
                case 0:
                    return n;
                case 1:
                    return -1 - n;
                case 2:
                case 3: {
                    byte[] b = new byte[(int) n];
                    in.get(b);
                    return head >> 5 == 2 ? b : new String(b, StandardCharsets.UTF_8);
                }
                case 4: {
                    List<Object> list = new ArrayList<>();
                    for (long i = 0; i < n; i++) list.add(next());
                    return list;
                }
                case 5: {
                    Map<Object, Object> map = new java.util.LinkedHashMap<>();
                    for (long i = 0; i < n; i++) map.put(next(), next());
                    return map;
                }
                default:
                    throw new IllegalArgumentException("CBOR type " + (head >> 5));
            }
        }
    }

    static byte[] sha256(byte[] data) {
        try {
            return java.security.MessageDigest.getInstance("SHA-256").digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String b64(byte[] data) {
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    static byte[] unb64(String text) {
        return java.util.Base64.getUrlDecoder().decode(text);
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
