package net.sourceforge.gallarel.activity.ISO8583;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.sourceforge.gallarel.tools.Constants;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 8583报文域定义：读取 Constants.config8583 (appConfig/iso_8583_config.xml)，
 * 每个 &lt;field&gt; 以 id 为键，其余属性为 Properties
 */
public class Bean8583Factory {
    private static Bean8583Factory instance;
    private final Map<String, Properties> map = new HashMap<String, Properties>();

    private Bean8583Factory() {
        try {
            Document document = new SAXReader().read(new File(Constants.config8583));
            for (Element field : (List<Element>) document.getRootElement().elements("field")) {
                Properties properties = new Properties();
                for (Attribute attribute : (List<Attribute>) field.attributes()) {
                    properties.setProperty(attribute.getName(), attribute.getValue());
                }
                map.put(field.attributeValue("id"), properties);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized Bean8583Factory getInstance() {
        if (instance == null) {
            instance = new Bean8583Factory();
        }
        return instance;
    }

    public Map<String, Properties> getMap() {
        return map;
    }
}
