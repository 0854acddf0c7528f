/*
 * Gson model with one nested object holding an hls string, read from the JSON key "lang" or from
 * any of the language-code keys.
 */
package com.quaralia.express.model.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Primary {
	 /**
	  * If several of these keys appear in one object, Gson keeps the last one it reads.
	  */
	 @SerializedName(value="lang",alternate={"fr","en","gr","hu","de","it","es","pt","ru","ua","tr","ar","pe"})
	 @Expose
	 private LanguageUrlContainer language_code;


	 public class LanguageUrlContainer{
		 @Expose
		 private String hls;
		public String getHls() {
			return hls;
		}
		public void setHls(String hls) {
			this.hls = hls;
		}
	 }

	public LanguageUrlContainer getLanguage_code() {
		return language_code;
	}

	public void setLanguage_code(LanguageUrlContainer language_code) {
		this.language_code = language_code;
	}

}
