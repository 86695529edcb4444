/*
 * Holds SpoolInfo, a plain mutable bean that is filled once per sound and read by the list; each
 * of its fields stays null until it is set.
 */
package util;

public final class Spools {

	/** One sound of the list: its name, sound URL and logo URL. */
	public static final class SpoolInfo {

		private String name;
		private String audioUrl;
		private String iconUrl;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAudioUrl() {
			return audioUrl;
		}

		public void setAudioUrl(String audioUrl) {
			this.audioUrl = audioUrl;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}
	}
}
