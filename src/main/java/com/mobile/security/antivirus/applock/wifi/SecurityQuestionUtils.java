/*
 * Stores and checks the app lock's security question and answer. Text is put through encodeString
 * before AppLockProvider stores it and through decodeString after it is read. isAnswerCorrect
 * compares the decoded stored answer with the input after removing whitespace and lowercasing
 * both. Two config flags and a red-dot flag in a separate preferences file control the entry
 * points.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.text.TextUtils;

import com.bridazo.test.module.appprotect.AppLockProvider;

public class SecurityQuestionUtils {
	public static String getQuestion() {
		return decodeString(AppLockProvider.getSecurityQuestion());
	}

	public static void saveQuestionAndAnswer(String question, String answer) {
		question = encodeString(question);
		answer = encodeString(answer);

		AppLockProvider.setSecurityQuestion(question);
		AppLockProvider.setSecurityAnswer(answer);

		AppLockProvider.setSecurityQuestionEnabled(true);
		// -1 is taken to mean no setting has been chosen yet. Only then is it set to 3, so an
		// existing choice is kept.
		if (AppLockProvider.getSecurityQuestionSetting() == -1) {
			AppLockProvider.setSecurityQuestionSetting(3);
		}
	}
	
	public static boolean isRedDotClicked(Context context) {
		Preferences sp = Preferences.get(context, "optimizer_security_question");
		return sp.getBoolean("SettingMenuRedDotClicked", false);
	}

	public static boolean isAnswerCorrect(String input) {
		final String answer = normalizeAnswer(getAnswer());
		input = normalizeAnswer(input);
		// Empty or all-whitespace input fails even when the stored answer normalizes to empty. For
		// example, a stored " Blue Sky" matches the input "bluesky".
		return !TextUtils.isEmpty(input) && input.equals(answer);
	}

	public static String getAnswer() {
    String s = decodeString(AppLockProvider.getSecurityAnswer());
		return s;
	}

	private static String normalizeAnswer(String str) {
		// Removes every whitespace character, including ones inside the text, so "blue sky" and
		// "bluesky" compare equal.
		return str.replaceAll("\\s*", "").toLowerCase(); 
	}

  public static void setRedDotClicked(Context context) {
    Preferences sp = Preferences.get(context, "optimizer_security_question");
    sp.putBoolean("SettingMenuRedDotClicked", true);
  }


	private static String encodeString(String str) {
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// XOR with 0xFFFF flips all 16 bits of the char, so applying it twice restores the
			// input; decodeString does the same step.
			chars[i] = (char) (0xFFFF ^ chars[i]);
		}
		return new String(chars);
	}

	public static boolean shouldShowEntrance() {
		return ConfigReader.getBoolean(true, "Application", "Modules", "AppLock", "SecurityQuestion", "IfShowEntrance");
	}

	private static String decodeString(String str) {
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (0xFFFF ^ chars[i]);
		}
		return new String(chars);
	}

	public static boolean shouldShowGuidePage() {
		return ConfigReader.getBoolean(false, "Application", "Modules", "AppLock", "SecurityQuestion", "IfShowGuideSetPage");
	}
}
