package com.ixmebex.netreader.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The rankings, male and female. Each ranking's id is its week ranking; monthRank and totalRank
 * name the other two, or are empty.
 */
public class ListBean extends BaseBean {
	private ArrayList<ListInfo> male;
	private ArrayList<ListInfo> female;

	public ArrayList<ListInfo> getMale() {
		return male;
	}

	public ArrayList<ListInfo> getFemale() {
		return female;
	}

	public static class ListInfo implements Serializable {
		private String id;
		private String title;
		private String cover;
		private boolean collapse;
		private String monthRank;
		private String totalRank;
		/**
		 * Set by the app: 0 header, 1 ranking row, 2 grouped ranking.
		 */
		private int type;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getCover() {
			return cover;
		}

		public boolean isCollapse() {
			return collapse;
		}

		public String getMonthRank() {
			return monthRank;
		}

		public String getTotalRank() {
			return totalRank;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof ListInfo)) return false;
			ListInfo other = (ListInfo) o;
			return id == null ? other.id == null : id.equals(other.id);
		}

		@Override
		public int hashCode() {
			return id == null ? 0 : id.hashCode();
		}
	}
}
