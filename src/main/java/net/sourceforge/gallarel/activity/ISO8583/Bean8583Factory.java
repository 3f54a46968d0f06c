/*
 * Loads the ISO 8583 field definitions once, on the first getInstance call, from the XML file at
 * Constants.config8583. Each field element becomes a Properties object holding all its attributes,
 * including id, and is stored under that id. A later field with the same id replaces the earlier
 * one.
 */
package net.sourceforge.gallarel.activity.ISO8583;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import net.sourceforge.gallarel.tools.Constants;

/**
 * 读取8583配置文件（Constants.config8583）：每个 field 以 id 为键，其余属性放入 Properties
 */
public class Bean8583Factory {
    private static Bean8583Factory instance;
    private final Map<String, Properties> map = new HashMap<String, Properties>();

    private Bean8583Factory() {
        try {
            NodeList fields = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(Constants.config8583)).getElementsByTagName("field");
            for (int i = 0; i < fields.getLength(); i++) {
                NamedNodeMap attrs = fields.item(i).getAttributes();
                Properties properties = new Properties();
                for (int j = 0; j < attrs.getLength(); j++) {
                    properties.setProperty(attrs.item(j).getNodeName(), attrs.item(j).getNodeValue());
                }
                map.put(((Element) fields.item(i)).getAttribute("id"), properties);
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
        // Returns the live map, so any change a caller makes is seen by every other user.
        return map;
    }
}
