/*
 * A question together with its answers, which stay null until assigned.
 */
package app.ui.faq;

import java.util.List;

public class FaqItem {
	public List<String> answers;
	public String question;

	public FaqItem(String question) {
		this.question = question;
	}
}
