/*
 * Shows the FAQ as an expandable list. initContent reads two parallel string arrays from resources
 * and pairs them by index, building one FaqItem per question with exactly one answer. The items
 * are then handed to a FaqAdapter set on the bound list view.
 */
package com.dradatro.app.anyvpn.ui.questions;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.fast.vpn.R;

import app.ui.helpers.CommonTitleActivity;
import app.ui.faq.FaqAdapter;
import app.ui.faq.FaqItem;

import java.util.ArrayList;

public final class FAQActivity extends CommonTitleActivity {
    @BindView(R.id.faq_list_view)
    public ExpandableListView faqListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(FAQActivity.this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_faq;
    }

    @Override
    public void onPreSetContent() {

    }

    @Override
    public void initContent() {
        final Resources res = getResources();

        final String[] questionArray = res.getStringArray(R.array.faq_question);
        ArrayList<FaqItem> questionItems = new ArrayList<FaqItem>();
        final String[] answerArray = res.getStringArray(R.array.faq_answer);
        // Answers are matched to questions by index, so the answer array must be at least as long
        // as the question array or this throws ArrayIndexOutOfBoundsException; any extra answers
        // are ignored.
        for (int position = 0; position < questionArray.length; position++) {
            FaqItem item = new FaqItem(questionArray[position]);
            questionItems.add(item);
            item.answers = new ArrayList<String>();
            item.answers.add(answerArray[position]);
        }

        final FaqAdapter faqAdapter = new FaqAdapter();
        // The items are assigned before the adapter is attached, so the list already has data when
        // it first draws.
        faqAdapter.items = questionItems;
        faqListView.setAdapter(faqAdapter);
        faqAdapter.notifyDataSetChanged();
    }

    @Override
    public int getTitleResId() {
        return R.string.settings_faq;
    }
}
