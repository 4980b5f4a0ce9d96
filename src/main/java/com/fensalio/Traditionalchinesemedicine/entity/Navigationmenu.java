/*
 * Holds one row of the Navigationmenu table, with field names that follow its columns. Each value
 * can be read or written either through the public field or through its getter and setter pair.
 * IsDel is an int and ClickCount a String, while the table declares both as VARCHAR.
 */
package com.fensalio.Traditionalchinesemedicine.entity;

public class Navigationmenu {
	
	public Integer Id;
	public Integer ParentId;
	public String KindName;
	public String FolderName;
	public String ClickCount;
	public int IsDel;
	public Integer getId() {
		return Id;
	}
	public void setId(Integer id) {
		Id = id;
	}
	public Integer getParentId() {
		return ParentId;
	}
	public void setParentId(Integer parentId) {
		ParentId = parentId;
	}
	public String getKindName() {
		return KindName;
	}
	public void setKindName(String kindName) {
		KindName = kindName;
	}
	public String getFolderName() {
		return FolderName;
	}
	public void setFolderName(String folderName) {
		FolderName = folderName;
	}
	public String getClickCount() {
		return ClickCount;
	}
	public void setClickCount(String clickCount) {
		ClickCount = clickCount;
	}
	public int getIsDel() {
		return IsDel;
	}
	public void setIsDel(int isDel) {
		IsDel = isDel;
	}
	
}
