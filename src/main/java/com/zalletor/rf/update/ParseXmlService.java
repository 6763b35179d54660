/*
 * Parses update-description XML from a stream into flat string maps. Each of the three methods
 * builds a DOM with DOCTYPE declarations disabled where the parser supports that feature. It then
 * walks exactly three levels: the document's children, their children, and those children's
 * children. It copies the text of recognised element names into the map. Elements at any other
 * depth are ignored, and every node visited at the third level is printed to standard output. The
 * methods differ only in the set of names they keep.
 */
package com.zalletor.rf.update;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ParseXmlService {
	/**
	 * Keeps version, name, url, message and message_en. For
	 * <a><b><version>5</version><url>u</url></b></a>, the first level holds a, the second holds b,
	 * and the third holds version and url, giving {version=5, url=u}. A <version> placed directly
	 * under the root would sit at the second level and would not be read.
	 */
	public HashMap<String,String> parseXml(InputStream inStream) throws Exception {
		//1.得到一个xml解析工厂
		DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE声明，防止外部实体注入
		try {
			// A parser that rejects this feature throws ParserConfigurationException. That
			// exception is swallowed here, so parsing continues with the default settings.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时沿用默认设置
		}
		//2.从xml解析工厂中得到具体的解析器
		DocumentBuilder documentBuilder=factory.newDocumentBuilder();
		//3.解析输入流
		Document document=documentBuilder.parse(inStream);
	
		
		// The document's children are the root element plus any top-level comments or processing
		// instructions.
		NodeList nodelist1=document.getChildNodes();//获取所有的节点
		
		HashMap<String,String> hashmap=new HashMap<String, String>();
		for(int i=0;i<nodelist1.getLength();i++){
			Node node1=nodelist1.item(i);
			// Whitespace between tags appears as text nodes. Those nodes have no children, so the
			// inner loops pass over them without effect.
			NodeList nodelist2=node1.getChildNodes();
			for(int j=0;j<nodelist2.getLength();j++){
				Node node2=nodelist2.item(j);
				
				
				NodeList nodelist3=node2.getChildNodes();
				for(int k=0;k<nodelist3.getLength();k++){
					// Text nodes log as #text, so indentation whitespace also shows up in this
					// output.
					System.out.println(nodelist3.item(k).getNodeName()+":"+nodelist3.item(k).getTextContent());
					String str=nodelist3.item(k).getNodeName()+":"+nodelist3.item(k).getTextContent();
					System.out.println(str);
					// If a name repeats at this depth, the later element's text overwrites the
					// earlier one. A name that never appears is absent from the map, so get
					// returns null for it.
					if("version".equals(nodelist3.item(k).getNodeName())){
						// getTextContent joins the text of all descendants, so any nested markup
						// inside the element is flattened into one string.
						hashmap.put("version", nodelist3.item(k).getTextContent());
					}else if("name".equals(nodelist3.item(k).getNodeName())){
						hashmap.put("name", nodelist3.item(k).getTextContent());
					}else if("url".equals(nodelist3.item(k).getNodeName())){
						hashmap.put("url", nodelist3.item(k).getTextContent());
					} else if ("message".equals(nodelist3.item(k).getNodeName())){
						hashmap.put("message", nodelist3.item(k).getTextContent());
					} else if ("message_en".equals(nodelist3.item(k).getNodeName())){
						hashmap.put("message_en", nodelist3.item(k).getTextContent());
					} 
					
				}
			}
		}
		// The map is empty when no recognised element sits at the third level.
		return hashmap;
	}

	/**
	 * Uses the same three-level walk, keeping version, name and the card, SIM-expiry and
	 * login-dialog fields named below.
	 */
	public HashMap<String,String> parseScreamCardInfoXml(InputStream inStream) throws Exception {
		//1.得到一个xml解析工厂
		DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE声明，防止外部实体注入
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时沿用默认设置
		}
		//2.从xml解析工厂中得到具体的解析器
		DocumentBuilder documentBuilder=factory.newDocumentBuilder();
		//3.解析输入流
		Document document=documentBuilder.parse(inStream);


		// As in parseXml, only third-level elements are examined. Their parents may be any node at
		// the second level.
		NodeList nodelist1=document.getChildNodes();//获取所有的节点

		HashMap<String,String> hashmap=new HashMap<String, String>();
		for(int i=0;i<nodelist1.getLength();i++){
			Node node1=nodelist1.item(i);
			NodeList nodelist2=node1.getChildNodes();
			for(int j=0;j<nodelist2.getLength();j++){
				Node node2=nodelist2.item(j);


				NodeList nodelist3=node2.getChildNodes();
				for(int k=0;k<nodelist3.getLength();k++){
					System.out.println(nodelist3.item(k).getNodeName()+":"+nodelist3.item(k).getTextContent());
					String str=nodelist3.item(k).getNodeName()+":"+nodelist3.item(k).getTextContent();
					System.out.println(str);
					if("version".equals(nodelist3.item(k).getNodeName())){
						hashmap.put("version", nodelist3.item(k).getTextContent());
					}else if("name".equals(nodelist3.item(k).getNodeName())){
						hashmap.put("name", nodelist3.item(k).getTextContent());
					}else if("shieldscreamcardstartstr".equals(nodelist3.item(k).getNodeName())){
						hashmap.put("shieldscreamcardstartstr", nodelist3.item(k).getTextContent());
					} else if ("shieldscreamcardrange".equals(nodelist3.item(k).getNodeName())){
						hashmap.put("shieldscreamcardrange", nodelist3.item(k).getTextContent());
					} else if ("shieldscreamcarddetail".equals(nodelist3.item(k).getNodeName())){
						hashmap.put("shieldscreamcarddetail", nodelist3.item(k).getTextContent());
					} else if ("simcardexpirestartstr".equals(nodelist3.item(k).getNodeName())){
						hashmap.put("simcardexpirestartstr", nodelist3.item(k).getTextContent());
					} else if ("simcardexpiredetailstr".equals(nodelist3.item(k).getNodeName())){
						hashmap.put("simcardexpiredetailstr", nodelist3.item(k).getTextContent());
					} else if ("simcardexpiredevicetype".equals(nodelist3.item(k).getNodeName())){
						hashmap.put("simcardexpiredevicetype", nodelist3.item(k).getTextContent());
					} else if ("loginshowdialog".equals(nodelist3.item(k).getNodeName())){
						hashmap.put("loginshowdialog", nodelist3.item(k).getTextContent());
					} else if ("loginshowdlgcontentcn".equals(nodelist3.item(k).getNodeName())){

						hashmap.put("loginshowdlgcontentcn", nodelist3.item(k).getTextContent());

					} else if ("loginshowdlgcontenten".equals(nodelist3.item(k).getNodeName())){
						hashmap.put("loginshowdlgcontenten", nodelist3.item(k).getTextContent());
					}

				}
			}
		}
		return hashmap;
	}

	/**
	 * Uses the same three-level walk and keeps only version, name and devicesoftupgradeinfo.
	 */
	public HashMap<String,String> parseDeviceUpgradeInfoXml(InputStream inStream) throws Exception {
		//1.得到一个xml解析工厂
		DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE声明，防止外部实体注入
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时沿用默认设置
		}
		//2.从xml解析工厂中得到具体的解析器
		DocumentBuilder documentBuilder=factory.newDocumentBuilder();
		//3.解析输入流
		Document document=documentBuilder.parse(inStream);


		NodeList nodelist1=document.getChildNodes();//获取所有的节点

		HashMap<String,String> hashmap=new HashMap<String, String>();
		for(int i=0;i<nodelist1.getLength();i++){
			Node node1=nodelist1.item(i);
			NodeList nodelist2=node1.getChildNodes();
			for(int j=0;j<nodelist2.getLength();j++){
				Node node2=nodelist2.item(j);


				NodeList nodelist3=node2.getChildNodes();
				for(int k=0;k<nodelist3.getLength();k++){
					System.out.println(nodelist3.item(k).getNodeName()+":"+nodelist3.item(k).getTextContent());
					String str=nodelist3.item(k).getNodeName()+":"+nodelist3.item(k).getTextContent();
					System.out.println(str);
					if("version".equals(nodelist3.item(k).getNodeName())){
						hashmap.put("version", nodelist3.item(k).getTextContent());
					}else if("name".equals(nodelist3.item(k).getNodeName())){
						hashmap.put("name", nodelist3.item(k).getTextContent());
					}else if("devicesoftupgradeinfo".equals(nodelist3.item(k).getNodeName())){
						hashmap.put("devicesoftupgradeinfo", nodelist3.item(k).getTextContent());
					}

				}
			}
		}
		return hashmap;
	}
}
