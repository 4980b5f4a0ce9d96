/*
 * Plain data holder for one slide. The fields are public and can also be used through plain
 * getters and setters. Id is an Integer, so it is null until set.
 */
package com.fensalio.Traditionalchinesemedicine.entity;

/**
 * One slide of the "SlideList" array: the news id, its title and picture.
 */
public class Slideshows {
	public Integer Id;
	public String Title;
	public String PictureUrl;
	public Integer getId() {
		return Id;
	}
	public void setId(Integer id) {
		Id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getPictureUrl() {
		return PictureUrl;
	}
	public void setPictureUrl(String pictureUrl) {
		PictureUrl = pictureUrl;
	}
}
