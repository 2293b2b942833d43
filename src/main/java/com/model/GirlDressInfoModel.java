package com.model;

/**
 * 娘数据model类
 */

public class GirlDressInfoModel {
	/** 娘主键 */
	private int id;

	/** 娘背景 */
	private String backgroundid;

	/** 展示娘节点图片 */
	private String filename;

	/** 娘创建日期 */
	private String createdate;

	/** 娘名称 */
	private String peoplename;

	/** 帽子 */
	public String headflg;

	/** 上衣 */
	public String shirtflg;

	/** 裤子 */
	public String pantsflg;

	/** 包包裹 */
	public String bagflg;

	/** 连衣裙 */
	public String dressflg;

	/** 外套 */
	public String jacketflg;

	/** 鞋 */
	public String shoesflg;

	/** 哪个菜单下的选中 */
	public String character;

	/**
	 * These codes are strings like the fields, so compare them with equals rather than ==.
	 */
	public static final String BACKGROUND1 = "1";

	public static final String BACKGROUND2 = "2";

	/**
	 * @return the id
	 */
	public int getId() {
		// id is 0 until setId is called.
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the backgroundid
	 */
	public String getBackgroundid() {
		// Every String field is null until its setter is called.
		return backgroundid;
	}

	/**
	 * @param backgroundid
	 *            the backgroundid to set
	 */
	public void setBackgroundid(String backgroundid) {
		this.backgroundid = backgroundid;
	}

	/**
	 * @return the filename
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * @param filename
	 *            the filename to set
	 */
	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * @return the createdate
	 */
	public String getCreatedate() {
		// The date is kept as plain text and is never parsed here.
		return createdate;
	}

	/**
	 * @param createdate
	 *            the createdate to set
	 */
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	/**
	 * @return the peoplename
	 */
	public String getPeoplename() {
		return peoplename;
	}

	/**
	 * @param peoplename
	 *            the peoplename to set
	 */
	public void setPeoplename(String peoplename) {
		this.peoplename = peoplename;
	}

	/**
	 * @return the headflg
	 */
	public String getHeadflg() {
		// The outfit fields and character are public, so callers may skip these accessors; both
		// routes read and write the same field.
		return headflg;
	}

	/**
	 * @param headflg
	 *            the headflg to set
	 */
	public void setHeadflg(String headflg) {
		this.headflg = headflg;
	}

	/**
	 * @return the shirtflg
	 */
	public String getShirtflg() {
		return shirtflg;
	}

	/**
	 * @param shirtflg
	 *            the shirtflg to set
	 */
	public void setShirtflg(String shirtflg) {
		this.shirtflg = shirtflg;
	}

	/**
	 * @return the pantsflg
	 */
	public String getPantsflg() {
		return pantsflg;
	}

	/**
	 * @param pantsflg
	 *            the pantsflg to set
	 */
	public void setPantsflg(String pantsflg) {
		this.pantsflg = pantsflg;
	}

	/**
	 * @return the bagflg
	 */
	public String getBagflg() {
		return bagflg;
	}

	/**
	 * @param bagflg
	 *            the bagflg to set
	 */
	public void setBagflg(String bagflg) {
		this.bagflg = bagflg;
	}

	/**
	 * @return the dressflg
	 */
	public String getDressflg() {
		return dressflg;
	}

	/**
	 * @param dressflg
	 *            the dressflg to set
	 */
	public void setDressflg(String dressflg) {
		this.dressflg = dressflg;
	}

	/**
	 * @return the jacketflg
	 */
	public String getJacketflg() {
		return jacketflg;
	}

	/**
	 * @param jacketflg
	 *            the jacketflg to set
	 */
	public void setJacketflg(String jacketflg) {
		this.jacketflg = jacketflg;
	}

	/**
	 * @return the shoesflg
	 */
	public String getShoesflg() {
		return shoesflg;
	}

	/**
	 * @param shoesflg
	 *            the shoesflg to set
	 */
	public void setShoesflg(String shoesflg) {
		this.shoesflg = shoesflg;
	}

	/**
	 * @return the character
	 */
	public String getCharacter() {
		return character;
	}

	/**
	 * @param character
	 *            the character to set
	 */
	public void setCharacter(String character) {
		this.character = character;
	}

}
