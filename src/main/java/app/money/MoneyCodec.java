package app.money;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;

import javax.money.Monetary;

import deserializer.ServiceHandle;

import parser.JsonParser;
import serializer.JsonWriter;
import serializer.JsonGenerator;
import serializer.ConverterHandle;

import org.javamoney.moneta.Money;

/**
 * 自定义Money类型编解码器
 *
 */
public class MoneyCodec implements ConverterHandle, ServiceHandle {

    public static final MoneyCodec INSTANCE = new MoneyCodec();

    public MoneyCodec() {
    }

    @Override
    public int getFeatures() {
        return 0;
    }

    @Override
    public void write(JsonGenerator serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        // A null value is written as JSON null instead of an object.
        Money money = (Money)object;
        if(money == null) {
            serializer.writeNull();
        } else {
            JsonWriter out = serializer.writer;
            char sep = '{';
            // Writes {"numberStripped":<decimal>,"currency":"<code>"}; the opening brace travels
            // as the separator of the first field.
            out.writeFieldDecimal(sep, "numberStripped", money.getNumberStripped());
            out.writeFieldString(',', "currency", money.getCurrency().getCurrencyCode());
            // 125 is the closing brace '}'.
            out.write(125);
        }
    }

    @Override
    public <T> T read(JsonParser parser, Type type, Object fieldName) {
        JSONObject json = parser.parseObject();
        Object currency = json.get("currency");
        String currencyName = null;
        // Accepts both the flat code string this writer emits and a nested object carrying
        // currencyCode.
        if(currency instanceof JSONObject){
            currencyName = ((JSONObject) currency).getString("currencyCode");
        }else if( currency instanceof String){
            currencyName = (String) currency;
        }
        Object numberS = json.get("numberStripped");
        if(!(numberS instanceof BigDecimal)){
            throw  new UnsupportedOperationException();
        }
        // numberStripped must parse as a BigDecimal, otherwise this throws; a missing or
        // non-string, non-object currency leaves currencyName null for Monetary.getCurrency.
        return (T)Money.of((BigDecimal) numberS, Monetary.getCurrency(currencyName));
    }
}
