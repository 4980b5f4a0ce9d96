/*
 * Holds the web API endpoints, all on one handler and told apart by the methodName query
 * parameter, with the slide list fixing topcnt at 4. The fields are public static but not final,
 * so any code can reassign them at run time.
 */
package com.fensalio.Traditionalchinesemedicine.config;

public class ConfigURL {
	
	// Navigationmenu
	public static  String NavigationURL =   "http://api.example/api/IfengAppHandler.ashx?methodName=Kind_List";

	// NewsList URL
	public static  String NewsListURL =  "http://api.example/api/IfengAppHandler.ashx?methodName=Info_List";
	
	// NewsSlides URL
	public static  String NewsSlidesURL =  "http://api.example/api/IfengAppHandler.ashx?methodName=Index_Slide&topcnt=4";
	
	//NewDetail URL
	public static  String NewsListdetailURL =  "http://api.example/api/IfengAppHandler.ashx?methodName=Info_Detail";
	
	// browsing URL
	public static  String browsingURL =  "http://api.example/api/IfengAppHandler.ashx?methodName=Add_ClickCount";
	
	// FeedBack URL
	public static  String FeedBackURL =  "http://api.example/api/IfengAppHandler.ashx?methodName=Add_FeedBack";

}
