/*
 * Stand-in written for this build, part of server.ExchangeServer (the exchange backend's local
 * replacement): the profile area's endpoints. The nickname (user/info shows it), the chat profile's
 * avatar and nick, the chat login, each user's messages with their read flags and the unread count, the notice
 * articles the messages open, and the answers the network test times.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static server.ExchangeServer.BAD_REQUEST;
import static server.ExchangeServer.first;
import static server.ExchangeServer.need;
import static server.MarketFeed.map;

final class ProfileDesk implements ExchangeServer.Desk {

    /** The longest nickname taken (otc/getconfig's nick_conf en_len). */
    static final int NICK_MAX = 24;

    /** One message of a user's message centre; category 2 is a notice that opens its article. */
    static final class Message {
        final String id;
        final int category;
        final String title;
        final String text;
        final String articleId;
        final String copyText;
        final long time;
        boolean read;
        Message(String id, int category, String title, String text, String articleId, String copyText, long time) {
            this.id = id;
            this.category = category;
            this.title = title;
            this.text = text;
            this.articleId = articleId;
            this.copyText = copyText;
            this.time = time;
        }
    }

    /** A notice article: title, time and HTML body. */
    static final class Article {
        final String title;
        final long time;
        final String html;
        Article(String title, long time, String html) {
            this.title = title;
            this.time = time;
            this.html = html;
        }
    }

    private final ExchangeServer server;
    private final Map<String, List<Message>> messages = new ConcurrentHashMap<>();
    private final Map<String, Article> articles = new LinkedHashMap<>();
    /** uid -> uploaded avatar files, path -> the bytes */
    private final Map<String, Map<String, byte[]>> uploads = new ConcurrentHashMap<>();
    /** uid -> the chat profile: nick and avatar URL */
    private final Map<String, Map<String, String>> chatProfiles = new ConcurrentHashMap<>();

    ProfileDesk(ExchangeServer server) {
        this.server = server;
        long now = System.currentTimeMillis() / 1000;
        articles.put("101", new Article("Listing: SOL/USDT spot trading", now - 3600,
                "<p>SOL/USDT opens for spot trading.</p><img src=\"https://static.exchange.example/notice/sol.png\"/>"
                        + "<img src=\"https://static.exchange.example/notice/sol-2.png\"/>"));
    }

    @Override
    public Object answer(String path, Map<String, String> p, ExchangeState.User user) {
        if (path.startsWith("upload/avatar/")) { // an uploaded avatar, as the static host serves it
            for (Map<String, byte[]> files : uploads.values()) {
                if (files.containsKey("/" + path)) return new ExchangeServer.Raw(new okio.Buffer().write(files.get("/" + path)));
            }
        }
        switch (path) {
            case "user/change_nickname": {
                ExchangeState.User u = need(user);
                String nick = first(p, "nickname");
                if (nick == null || nick.trim().isEmpty()) throw new ExchangeServer.ApiError(BAD_REQUEST, "Please enter a nickname");
                if (nick.length() > NICK_MAX) throw new ExchangeServer.ApiError(BAD_REQUEST, "The nickname is too long");
                u.nickname = nick.trim();
                return map("nick", u.nickname);
            }
            case "tencent/upload_img": { // the chat avatar: a multipart "image" file
                ExchangeState.User u = need(user);
                String name = first(p, "image");
                long size = ExchangeServer.number(first(p, "image.size")).longValue();
                if (name == null || size <= 0) throw new ExchangeServer.ApiError(BAD_REQUEST, "No image received");
                Map<String, byte[]> files = uploads.computeIfAbsent(u.uid, k -> new LinkedHashMap<>());
                String stored = "/upload/avatar/" + u.uid + "_" + (files.size() + 1) + name.replaceFirst("^[^.]*", "");
                files.put(stored, first(p, "image.bytes").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
                return map("path", stored);
            }
            case "tencent/edit_person_info": {
                ExchangeState.User u = need(user);
                String avatar = first(p, "face_url");
                if (avatar != null && !uploadedPath(u, avatar)) throw new ExchangeServer.ApiError(BAD_REQUEST, "Unknown avatar");
                Map<String, String> profile = chatProfile(u);
                if (first(p, "nick") != null && !first(p, "nick").isEmpty()) profile.put("nick", first(p, "nick"));
                if (avatar != null) profile.put("avatar", avatar);
                // the chat service's own profile follows (its server-side portrait call)
                com.tencent.imsdk.v2.V2TIMManager.setProfile("u" + u.uid, profile.get("nick"), avatar);
                return map("nick", profile.get("nick"), "union_id", first(p, "union_id"));
            }
            case "msglist": {
                List<Object> list = new ArrayList<>();
                int page = Math.max(1, ExchangeServer.number(first(p, "page")).intValue());
                List<Message> all = messages(need(user));
                // one page holds all of them; a later page is empty
                if (page == 1) for (Message m : all) list.add(row(m));
                return map("list", list);
            }
            case "message/unread-count": {
                int unread = 0;
                for (Message m : messages(need(user))) if (!m.read) unread++;
                return map("count", unread, "unread", unread);
            }
            case "message/read-one": {
                String id = first(p, "id");
                for (Message m : messages(need(user))) {
                    if (m.id.equals(id)) {
                        m.read = true;
                        return map("list", new ArrayList<>());
                    }
                }
                throw new ExchangeServer.ApiError(BAD_REQUEST, "No such message");
            }
            case "message/read-all":
                for (Message m : messages(need(user))) m.read = true;
                return map("list", new ArrayList<>());
            case "noticedetails": {
                Article a = articles.get(String.valueOf(first(p, "id")));
                if (a == null) throw new ExchangeServer.ApiError(BAD_REQUEST, "No such notice");
                return map("list", map("title", a.title, "add_time", a.time, "content", a.html));
            }
            case "tencent/get_usersig": { // the chat service's login: the user's chat id and its signature
                ExchangeState.User u = need(user);
                // the chat account is imported with the account's name (its nickname, else "user" and its UID)
                com.tencent.imsdk.v2.V2TIMManager.setProfile("u" + u.uid, chatProfile(u).computeIfAbsent("nick",
                        k -> u.nickname.isEmpty() ? "user" + u.uid : u.nickname), null);
                return map("union_id", "u" + u.uid, "user_sig", "sig-" + u.secret.substring(0, 16));
            }
            case "app/check_tool": // the network test's own address
                return map("ip", "127.0.0.1", "location", "Local");
            default:
                return null;
        }
    }

    private boolean uploadedPath(ExchangeState.User u, String avatar) {
        for (String path : uploads.getOrDefault(u.uid, new LinkedHashMap<>()).keySet()) {
            if (avatar.endsWith(path)) return true;
        }
        return false;
    }

    Map<String, String> chatProfile(ExchangeState.User u) {
        return chatProfiles.computeIfAbsent(u.uid, k -> new ConcurrentHashMap<>());
    }

    /** A user's messages, newest first; the first call leaves three in the box, all unread. */
    List<Message> messages(ExchangeState.User u) {
        return messages.computeIfAbsent(u.uid, k -> {
            long now = System.currentTimeMillis() / 1000;
            List<Message> list = new ArrayList<>();
            list.add(new Message("3", 2, "Listing: SOL/USDT spot trading", "", "101", "", now - 600));
            list.add(new Message("2", 1, "Deposit confirmed", "0.5 BTC has reached your spot account.", "", "", now - 7200));
            list.add(new Message("1", 1, "Welcome", "Trade spot pairs from the Spot tab.",
                    "", "exchange://jump/splash?action=TradeFragment&position=0", now - 86400));
            return list;
        });
    }

    private static String dateText(long seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(seconds * 1000));
    }

    private static Map<String, Object> row(Message m) {
        return map("message_id", m.id, "member_id", 0, "category_id", m.category, "content_id", 0, "from_type", 0,
                "from_id", 0, "status", m.read ? "READ" : "UNREAD", "dateline", dateText(m.time), "lastupdate", dateText(m.time),
                "content_title", m.title, "content_text", m.text, "category_name", m.category == 2 ? "Notice" : "System",
                "article_id", m.articleId, "is_show", 1, "is_copy", m.copyText.isEmpty() ? 0 : 1, "copy_text", m.copyText,
                "deposit_id", "", "currency_mark", "", "num", "", "verify_end_time", "",
                "lastupdate_time_stamp", m.time, "dateline_time_stamp", m.time);
    }
}
