package message;

/**
 * Payload of the test custom message sent from the chat input fragment: a text with a link,
 * serialized to JSON as it is.
 */
public class CustomMessageBean {
    String text = "欢迎加入云通信IM大家庭！";
    String link = "https://cloud.tencent.com/document/product/269/3794";
    int version = 1;
}
