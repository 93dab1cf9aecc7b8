/*
 * Translates a country name, written in one of many local languages and scripts, into a display
 * string by exact lookup in a fixed table. The single static method rebuilds the whole table on
 * every call and then does one hash lookup. No state is shared between calls and no setup order is
 * needed. Any name not in the table gives null.
 */
package com.fendaro.fever.pro.leisure.free;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields and is never instantiated here; all work happens inside the static lookup method.
 */
public class ReplaceCountry {
    // Maps a country name in its local language to its Chinese name; null if unknown.
    public static String GetReplaceCountry(String CurrentCountry)
    {
        // A local map is built and thrown away on every call, so lookups are independent of each
        // other, but every put below is repeated for each lookup.
        Map<String,String> countryMap=new HashMap<>();
        // Keys must match the caller's string exactly, including case and accents. For example,
        // "germany" finds nothing and yields null, while "Germany" yields the value stored further
        // down.
        countryMap.put("الإمارات العربية المتحدة","阿拉伯");
        countryMap.put("مصر","埃及");
        countryMap.put("España","西班牙");
        countryMap.put("العراق","伊拉克");
        countryMap.put("Estados Unidos","美国");
        countryMap.put("Ελλάδα","希腊");
        // Some entries store the key as its own value, so for these names the method returns the
        // input unchanged rather than null.
        countryMap.put("ישראל","ישראל");
        countryMap.put("Россия","俄罗斯");
        countryMap.put("Србија","Србија");
        countryMap.put("Македонија","Македонија");
        countryMap.put("Republica Moldova","摩尔多瓦");
        countryMap.put("Algérie","阿尔及利亚");
        countryMap.put("Ecuador","厄瓜多尔");
        countryMap.put("الجزائر","阿尔及利亚");
        countryMap.put("ليبيا","利比亚");
        countryMap.put("República Dominicana","多米尼加");
        countryMap.put("Sverige","瑞典");
        countryMap.put("Zawgyi","缅甸");
        countryMap.put("Hrvatska","克罗地亚");
        countryMap.put("Magyarország","匈牙利");
        // A repeated key calls put again with the same value, which overwrites the earlier
        // mapping. The map still holds one entry for it and the result is unchanged.
        countryMap.put("Hrvatska","克罗地亚");
        countryMap.put("Magyarország","匈牙利");
        countryMap.put("الكويت","科威特");
        countryMap.put("България","保加利亚");
        countryMap.put("Maroc","摩洛哥");
        countryMap.put("Монгол","蒙古");
        countryMap.put("Shqipëri","阿尔巴尼亚");
        countryMap.put("Belgique","比利时");
        countryMap.put("لبنان","黎巴嫩");
        countryMap.put("Srbija","塞尔维亚");
        countryMap.put("Tunisie","突尼斯");
        countryMap.put("대한민국","韩国");
        // Escaped keys are compared after the compiler turns the escapes into characters. The
        // caller's string must hold those same code points, not the escape text.
        countryMap.put("\u1780\u1798\u17d2\u1796\u17bb\u1787\u17b6","柬埔寨");
        countryMap.put("ไทย","泰国");
        countryMap.put("Česká republika","捷克");
        countryMap.put("الأردن","约旦");
        countryMap.put("عُمان","阿曼");
        countryMap.put("Latvija","拉脱维亚");
        countryMap.put("البحرين","巴林");
        countryMap.put("საქართველო","格鲁吉亚");
        countryMap.put("سوريا","叙利亚");
        countryMap.put("Казахстан","哈萨克斯坦");
        countryMap.put("Panamá","巴拿马");
        countryMap.put("Philippines","菲律宾");
        countryMap.put("México","墨西哥");
        countryMap.put("Namibia","纳米比亚");
        countryMap.put("Philippines","菲律宾");
        // This spelling maps to itself, while the nearby Mauritius entry maps to a translated
        // value, so the two inputs give different results.
        countryMap.put("Maurice","Maurice");
        countryMap.put("تونس","突尼斯");
        countryMap.put("Mauritius","毛里求斯");
        countryMap.put("Paraguay","巴拉圭");
        countryMap.put("Österreich","奥地利");
        countryMap.put("New Zealand","新西兰");
        countryMap.put("Güney Kıbrıs Rum Kesimi","塞浦路斯");
        countryMap.put("Azərbaycan","阿塞拜疆");
        countryMap.put("تونس","突尼斯");
        countryMap.put("إسرائيل","以色列");
        countryMap.put("Bosna i Hercegovina","波黑");
        countryMap.put("Nederland","荷兰");
        countryMap.put("فلسطين","巴勒斯坦");
        countryMap.put("Guatemala","危地马拉");
        countryMap.put("El Salvador","萨尔瓦多");
        // Several spellings share one value; Deutschland here and Germany further down return the
        // same name. The mapping is many-to-one, so a value does not identify a unique key.
        countryMap.put("Deutschland","德国");
        countryMap.put("Pakistan","巴基斯坦");
        countryMap.put("المغرب","摩洛哥");
        countryMap.put("المملكة العربية السعودية","沙特阿拉伯");
        countryMap.put("Maqedoni","马其顿");
        countryMap.put("Crna Gora","黑山共和国");
        countryMap.put("Україна","乌克兰");
        countryMap.put("Chile","智利");
        countryMap.put("Suisse","瑞士");
        countryMap.put("Puerto Rico","波多黎各");
        countryMap.put("American Samoa","美属萨摩亚");
        countryMap.put("Perú","秘鲁");
        countryMap.put("Uruguay","乌拉圭");
        countryMap.put("ایران","伊朗");
        countryMap.put("Polska","波兰");
        countryMap.put("Молдова","Молдова");
        countryMap.put("\u0423\u043a\u0440\u0430\u0438\u043d\u0430","乌克兰");
        // Short codes like this are looked up like any other key and, being mapped to themselves,
        // come back unchanged.
        countryMap.put("ZG","ZG");
        countryMap.put("U.S. Outlying Islands","美国离岛");
        countryMap.put("Босна и Херцеговина","波斯纳共和国");
        countryMap.put("Venezuela","委内瑞拉");
        countryMap.put("Bénin","贝宁");
        countryMap.put("CYR","CYR");
        countryMap.put("\u041a\u0438\u0440\u0433\u0438\u0437\u0438\u044f","吉尔吉斯");
        countryMap.put("Lietuva","立陶宛");
        countryMap.put("San Marino","圣马利诺");
        countryMap.put("Црна Гора","黑山共和国");
        countryMap.put("Américas","Américas");
        countryMap.put("Беларусь","白俄罗斯");
        countryMap.put("Slovenija","斯洛文尼亚");
        countryMap.put("Kosovë","科索沃");
        countryMap.put("Հայաստան","亚美尼亚");
        countryMap.put("British Indian Ocean Territory","英属印度洋领地");
        countryMap.put("België","比利时");
        countryMap.put("Espanya","西班牙");
        countryMap.put("Schweiz","瑞士");
        countryMap.put("Sudan","苏丹");
        countryMap.put("Eritrea","厄立特里亚");
        countryMap.put("Moçambique","莫桑比克");
        countryMap.put("Bolivia","玻利维亚");
        countryMap.put("Martinique","马提尼克");
        countryMap.put("भारत","印度");
        countryMap.put("Norge","挪威");
        countryMap.put("Slovensko","斯洛伐克");
        countryMap.put("Canarias","加那利");
        countryMap.put("বাংলাদেশ","বাংলাদেশ");
        countryMap.put("Honduras","洪都拉斯");
        countryMap.put("Κύπρος","塞浦路斯");
        countryMap.put("XA","XA");
        countryMap.put("Cuba","古巴");
        countryMap.put("Eesti","爱沙尼亚");
        countryMap.put("Ireland","爱尔兰");
        countryMap.put("Danmark","丹麦");
        countryMap.put("\u0dc1\u0dca\u200d\u0dbb\u0dd3 \u0dbd\u0d82\u0d9a\u0dcf\u0dc0","斯里兰卡");
        countryMap.put("Germany","德国");
        countryMap.put("Portugal","葡萄牙");
        countryMap.put("Costa Rica","哥斯达黎加");
        countryMap.put("Indonesia","印度尼西亚");
        countryMap.put("Việt Nam","越南");
        countryMap.put("România","罗马尼亚");
        countryMap.put("Brasil","巴西");
        countryMap.put("United Kingdom","英国");
        countryMap.put("United States","美国");
        countryMap.put("India","印度");
        countryMap.put("Türkiye","土耳其");
        countryMap.put("Italia","意大利");
        countryMap.put("France","法国");
        countryMap.put("Colombia","哥伦比亚");
        countryMap.put("Australia","澳大利亚");
        countryMap.put("Malaysia","马来西亚");
        countryMap.put("Argentina","阿根廷");
        countryMap.put("South Africa","南非");
        countryMap.put("Canada","加拿大");
        countryMap.put("Hong Kong","香港");
        countryMap.put("Ireland","爱尔兰");
        // HashMap.get returns null both for absent names and for a null argument, since no null
        // key is ever stored, and it throws nothing in either case.
        return  countryMap.get(CurrentCountry);

    }
}
