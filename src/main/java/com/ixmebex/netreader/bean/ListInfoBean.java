/*
 * Book list response whose result holds Info entries, one per book, filled by Gson. Info has no
 * SerializedName annotations, so each JSON key must be spelled exactly like its field, including
 * creater and _le. Info is Java-serializable with its own serialVersionUID, while ListInfoBean
 * declares none.
 */
package com.ixmebex.netreader.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ListInfoBean extends BaseBean {
	/**
	 * Null when the JSON has no result key; an empty JSON array gives an empty list.
	 */
	private ArrayList<Info> result;

	public ArrayList<Info> getResult() {
		return result;
	}

	public void setResult(ArrayList<Info> result) {
		this.result = result;
	}

	// ================ Inner Class
	public static class Info implements Serializable {
		private static final long serialVersionUID = -3177142827598445080L;
		private String _id;
		private String longIntro;
		/**
		 * Gson fails the whole parse if a JSON number for an int field has a fraction or exceeds
		 * the int range, so a count above 2147483647 rejects the response.
		 */
		private int followerCount;
		private int serializeWordCount;
		private int postCount;
		/**
		 * A float keeps about seven significant digits, so a ratio like 12.345678 may read back
		 * slightly off.
		 */
		private float retentionRatio;
		private boolean allowVoucher;
		private int chaptersCount;
		private boolean allowMonthly;
		private boolean allowBeanVoucher;
		private String contentType;
		/**
		 * Kept as the raw string from the JSON; no date parsing happens here.
		 */
		private String updated;
		private String copyright;
		private int latelyFollower;
		private String title;
		private String author;
		/**
		 * tags, gender and type are lists of strings, each null when its key is absent.
		 */
		private ArrayList<String> tags;
		/**
		 * The leading underscore is part of the JSON key; the accessors are is_le and set_le.
		 */
		private boolean _le;
		private String cover;
		private boolean donate;
		private String majorCate;
		/**
		 * monthRank and totalRank are strings, so comparing them orders text, not value: "10"
		 * sorts before "9".
		 */
		private String monthRank;
		private String discount;
		private String superscript;
		/**
		 * sizetype is an int like the counts, defaulting to 0 when missing.
		 */
		private int sizetype;
		private boolean serial;
		private String cat;
		/**
		 * rankId, cat, majorCate and minorCate are kept as the strings found in the JSON.
		 */
		private String rankId;
		private boolean hasCp;
		private int wordCount;
		private ArrayList<String> gender;
		private String minorCate;
		/**
		 * creater is used as spelled; its accessors are getCreater and setCreater.
		 */
		private String creater;
		private ArrayList<String> type;
		private String lastChapter;
		private String totalRank;
		/**
		 * currency is an int; when absent it reads 0.
		 */
		private int currency;

		/**
		 * Setters here do no checking, so any value, null included, is stored as given.
		 */
		public String get_id() {
			return _id;
		}

		public void set_id(String _id) {
			this._id = _id;
		}

		public String getLongIntro() {
			return longIntro;
		}

		public void setLongIntro(String longIntro) {
			this.longIntro = longIntro;
		}

		public int getFollowerCount() {
			return followerCount;
		}

		public void setFollowerCount(int followerCount) {
			this.followerCount = followerCount;
		}

		public int getSerializeWordCount() {
			return serializeWordCount;
		}

		public void setSerializeWordCount(int serializeWordCount) {
			this.serializeWordCount = serializeWordCount;
		}

		public int getPostCount() {
			return postCount;
		}

		public void setPostCount(int postCount) {
			this.postCount = postCount;
		}

		public float getRetentionRatio() {
			return retentionRatio;
		}

		public void setRetentionRatio(float retentionRatio) {
			this.retentionRatio = retentionRatio;
		}

		public boolean isAllowVoucher() {
			return allowVoucher;
		}

		public void setAllowVoucher(boolean allowVoucher) {
			this.allowVoucher = allowVoucher;
		}

		public int getChaptersCount() {
			return chaptersCount;
		}

		public void setChaptersCount(int chaptersCount) {
			this.chaptersCount = chaptersCount;
		}

		public boolean isAllowMonthly() {
			return allowMonthly;
		}

		public void setAllowMonthly(boolean allowMonthly) {
			this.allowMonthly = allowMonthly;
		}

		public String getCopyright() {
			return copyright;
		}

		public void setCopyright(String copyright) {
			this.copyright = copyright;
		}

		public String getAuthor() {
			return author;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public boolean is_le() {
			return _le;
		}

		public void set_le(boolean _le) {
			this._le = _le;
		}

		public boolean isDonate() {
			return donate;
		}

		public void setDonate(boolean donate) {
			this.donate = donate;
		}

		public String getMonthRank() {
			return monthRank;
		}

		public void setMonthRank(String monthRank) {
			this.monthRank = monthRank;
		}

		public String getUpdated() {
			return updated;
		}

		public void setUpdated(String updated) {
			this.updated = updated;
		}

		public String getContentType() {
			return contentType;
		}

		public void setContentType(String contentType) {
			this.contentType = contentType;
		}

		public boolean isAllowBeanVoucher() {
			return allowBeanVoucher;
		}

		public void setAllowBeanVoucher(boolean allowBeanVoucher) {
			this.allowBeanVoucher = allowBeanVoucher;
		}

		public String getCover() {
			return cover;
		}

		public void setCover(String cover) {
			this.cover = cover;
		}

		public String getDiscount() {
			return discount;
		}

		public void setDiscount(String discount) {
			this.discount = discount;
		}

		public int getLatelyFollower() {
			return latelyFollower;
		}

		public void setLatelyFollower(int latelyFollower) {
			this.latelyFollower = latelyFollower;
		}

		public String getMinorCate() {
			return minorCate;
		}

		public void setMinorCate(String minorCate) {
			this.minorCate = minorCate;
		}

		public int getCurrency() {
			return currency;
		}

		public void setCurrency(int currency) {
			this.currency = currency;
		}

		public String getRankId() {
			return rankId;
		}

		public void setRankId(String rankId) {
			this.rankId = rankId;
		}

		public int getWordCount() {
			return wordCount;
		}

		public void setWordCount(int wordCount) {
			this.wordCount = wordCount;
		}

		public String getTotalRank() {
			return totalRank;
		}

		public void setTotalRank(String totalRank) {
			this.totalRank = totalRank;
		}

		public String getCat() {
			return cat;
		}

		public void setCat(String cat) {
			this.cat = cat;
		}

		public String getCreater() {
			return creater;
		}

		public void setCreater(String creater) {
			this.creater = creater;
		}

		public boolean isHasCp() {
			return hasCp;
		}

		public void setHasCp(boolean hasCp) {
			this.hasCp = hasCp;
		}

		public String getLastChapter() {
			return lastChapter;
		}

		public void setLastChapter(String lastChapter) {
			this.lastChapter = lastChapter;
		}

		public String getMajorCate() {
			return majorCate;
		}

		public void setMajorCate(String majorCate) {
			this.majorCate = majorCate;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getSizetype() {
			return sizetype;
		}

		public void setSizetype(int sizetype) {
			this.sizetype = sizetype;
		}

		public String getSuperscript() {
			return superscript;
		}

		public void setSuperscript(String superscript) {
			this.superscript = superscript;
		}

		public boolean isSerial() {
			return serial;
		}

		public void setSerial(boolean serial) {
			this.serial = serial;
		}

		/**
		 * Returns the stored list itself, so adding to it changes this Info.
		 */
		public ArrayList<String> getTags() {
			return tags;
		}

		public void setTags(ArrayList<String> tags) {
			this.tags = tags;
		}

		public ArrayList<String> getGender() {
			return gender;
		}

		public void setGender(ArrayList<String> gender) {
			this.gender = gender;
		}

		/**
		 * type here is a list of strings, unlike the int type in CatsBean.CatInfo.
		 */
		public ArrayList<String> getType() {
			return type;
		}

		public void setType(ArrayList<String> type) {
			this.type = type;
		}
	}

}
