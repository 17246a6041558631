/*
 * Holds the question text and the radio group that the adapter clears and refills with one button
 * per answer option on each bind.
 */
package com.raldavan.quiz;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raldavan.raldavan2018.R;

public class QuizViewHolder extends RecyclerView.ViewHolder {

    TextView txt_question;
    RadioGroup re_ansoptions;
    public QuizViewHolder(View itemView) {
        super(itemView);

        txt_question = (TextView) itemView.findViewById(R.id.txt_question);
        re_ansoptions = (RadioGroup) itemView.findViewById(R.id.re_ansoptions);
    }
}
