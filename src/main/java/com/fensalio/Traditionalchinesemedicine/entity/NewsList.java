/*
 * Holds one news item parsed from an object in the "rows" array of a news-list JSON response.
 * NewsListFragment fills each field from the JSON key of the same name. ClickCount is parsed to an
 * Integer, and every other value, Id included, is kept as a String.
 */
package com.fensalio.Traditionalchinesemedicine.entity;

public class NewsList {
	public String Id;
	public String Title;
	public String InfoContent;
	public String PictureUrl;
	public String SendTime;
	public String UserName;
	
	public Integer ClickCount;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getInfoContent() {
		return InfoContent;
	}
	public void setInfoContent(String infoContent) {
		InfoContent = infoContent;
	}
	public String getPictureUrl() {
		return PictureUrl;
	}
	public void setPictureUrl(String pictureUrl) {
		PictureUrl = pictureUrl;
	}
	public String getSendTime() {
		return SendTime;
	}
	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}

	public Integer getClickCount() {
		return ClickCount;
	}
	public void setClickCount(Integer clickCount) {
		ClickCount = clickCount;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
}
