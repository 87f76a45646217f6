/*
 * Serializes and deserializes Moneta Money values for fastjson as a flat object holding a stripped
 * amount and a currency code. write always emits the flat form. deserialze also accepts a currency
 * given as a nested object with a currencyCode field. Before building Money, it coerces any
 * numeric amount to BigDecimal.
 */
package app.money;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;

import javax.money.Monetary;

import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import org.javamoney.moneta.Money;

/**
 * 自定义Money类型编解码器
 *
 */
public class MoneyCodec implements ObjectSerializer, ObjectDeserializer {

    /**
     * The class holds no state, so one shared instance can serve every registration.
     */
    public static final MoneyCodec INSTANCE = new MoneyCodec();

    public MoneyCodec() {
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        Money money = (Money)object;
        if(money == null) {
            serializer.writeNull();
        } else {
            SerializeWriter out = serializer.out;
            // Example: 12.50 USD is written as {"numberStripped":12.5,"currency":"USD"}, because
            // getNumberStripped drops trailing zeros. The final write(125) emits the closing '}'.
            char sep = '{';
            out.writeFieldValue(sep, "numberStripped", money.getNumberStripped());
            out.writeFieldValue(',', "currency", money.getCurrency().getCurrencyCode());
            out.write(125);
        }
    }

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONObject json = parser.parseObject();
        if(json == null){
            return null;
        }
        Object currency = json.get("currency");
        String currencyName = null;
        // The currency is read from either the nested {"currencyCode":...} form or a plain code
        // string. Any other type leaves currencyName null.
        if(currency instanceof JSONObject){
            currencyName = ((JSONObject) currency).getString("currencyCode");
        }else if( currency instanceof String){
            currencyName = (String) currency;
        }
        Object numberS = json.get("numberStripped");
        // The value is converted through toString, so a Double 12.5 becomes BigDecimal "12.5"
        // rather than its exact binary expansion, and an Integer 12 becomes "12".
        if(numberS instanceof Number && !(numberS instanceof BigDecimal)){
            numberS = new BigDecimal(numberS.toString());
        }
        if(!(numberS instanceof BigDecimal)){
            throw  new UnsupportedOperationException();
        }
        // numberStripped must be numeric, otherwise this throws; a missing or
        // non-string, non-object currency leaves currencyName null for Monetary.getCurrency.
        return (T)Money.of((BigDecimal) numberS, Monetary.getCurrency(currencyName));
    }
}
