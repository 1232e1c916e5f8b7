/*
 * Category listing response split into three lists, female, male and press, each of CatInfo
 * entries that Gson fills by matching field names to JSON keys.
 */
package com.ixmebex.netreader.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CatsBean extends BaseBean {
	private static final long serialVersionUID = 1653669121041801693L;

	/**
	 * Any of the three lists is null when its JSON key is absent, so check before iterating.
	 */
	private ArrayList<CatInfo> female;
	private ArrayList<CatInfo> male;
	private ArrayList<CatInfo> press;

	public ArrayList<CatInfo> getFemale() {
		return female;
	}

	public void setFemale(ArrayList<CatInfo> female) {
		this.female = female;
	}

	public ArrayList<CatInfo> getMale() {
		return male;
	}

	public void setMale(ArrayList<CatInfo> male) {
		this.male = male;
	}

	public ArrayList<CatInfo> getPress() {
		return press;
	}

	public void setPress(ArrayList<CatInfo> press) {
		this.press = press;
	}

	// =========================================================
	// Inner Class
	// =========================================================
	public static class CatInfo implements Serializable {
		private static final long serialVersionUID = -7456640864245099382L;
		private String _id;
		/**
		 * Counts are int and default to 0 when missing, so a zero cannot be told apart from an
		 * absent key.
		 */
		private int monthlyCount;
		private String gender;
		private String name;
		private int bookCount;
		/**
		 * type is a plain int here, unlike the string list of the same name in ListInfoBean.Info.
		 */
		private int type;

		public String get_id() {
			return _id;
		}

		public void set_id(String _id) {
			this._id = _id;
		}

		public int getMonthlyCount() {
			return monthlyCount;
		}

		public void setMonthlyCount(int monthlyCount) {
			this.monthlyCount = monthlyCount;
		}

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getBookCount() {
			return bookCount;
		}

		public void setBookCount(int bookCount) {
			this.bookCount = bookCount;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}

}
