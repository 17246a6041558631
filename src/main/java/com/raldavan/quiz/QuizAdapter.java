/*
 * Renders each question as a row whose radio group is rebuilt from the question's answer options
 * on every bind. A pick is recorded by setting the selected flag on the option objects themselves.
 * Score changes go out through the listener as signed point deltas: the question's points are
 * added when a correct option is checked and taken back when a checked correct option is replaced.
 * A question that already has a selected option when bound gets unclickable buttons, so its answer
 * and score stay fixed.
 */
package com.raldavan.quiz;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.R;
import com.raldavan.models.QuizModel;

import java.util.ArrayList;
import java.util.Collections;

import utils.Theme;

public class QuizAdapter extends RecyclerView.Adapter<QuizViewHolder> {
    Context c;
    /**
     * Questions shown by this adapter; picking an answer changes flags on these option objects in
     * place rather than on copies.
     */
    ArrayList<QuizModel.SurveysList.SurveyElementsList> ElementsList;
    onQuizItemsActionListeners listeners;
    /**
     * Not used for locking; each question's lock is worked out from its own options when bound.
     */
    boolean isAnySelected=false;
    Theme theme=null;
    public QuizAdapter(Context c, ArrayList<QuizModel.SurveysList.SurveyElementsList> ElementsList, onQuizItemsActionListeners listeners) {
        this.c = c;
        this.ElementsList = ElementsList;
        this.listeners=listeners;
        // The theme is looked up once per adapter, and bind colours the question text only when
        // this lookup gave a theme.
        theme=Theme.getInstance(c, ApplicationClass.getInstance().getCurrentEventKey());
    }

    @Override
    public QuizViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_quiz_item, parent, false);
        return new QuizViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final QuizViewHolder holder, final int position) {

        if (theme != null)
            holder.txt_question.setTextColor(theme.getHeaderBackColor());
        if (!TextUtils.isEmpty(ElementsList.get(position).getSEL_Label()))
            holder.txt_question.setText(ElementsList.get(position).getSEL_Label().trim());
        // One LayoutParams object is shared by every option button in the row; its margins are
        // reset inside the loop before any button takes it, so these first margins never reach a
        // button.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(15, 5, 5, 5);
        Collections.sort(ElementsList.get(position).getLists());
        // An already answered question is shown locked
        boolean answered=false;
        for (QuizModel.SurveysList.SurveyElementsList.ElementsList option : ElementsList.get(position).getLists()) {
            if (option.isSelected()) {
                answered=true;
                break;
            }
        }
        // Captured at bind time for the check listener, so picking an answer does not lock the
        // question until the row is bound again, and until then the user can still switch options.
        final boolean locked=answered;

        // The group is cleared first, with the previous question's listener detached, so a
        // recycled holder shows only this question's buttons.
        holder.re_ansoptions.setOnCheckedChangeListener(null);
        holder.re_ansoptions.removeAllViews();
        for (QuizModel.SurveysList.SurveyElementsList.ElementsList option : ElementsList.get(position).getLists()) {
            RadioButton rb = new RadioButton(c);
            if (locked) {
                rb.setClickable(false);
            } else {
                rb.setClickable(true);
            }
            if (!TextUtils.isEmpty(option.getSEI_Label()))
                rb.setText(option.getSEI_Label().trim());
            rb.setTextColor(Color.BLACK);
            rb.setPadding(holder.re_ansoptions.getPaddingLeft()+10, 5, 5, 5);
            rb.setBackgroundResource(R.drawable.survey_answer_box);
            lp.setMargins(7, 8, 8, 8);
            rb.setLayoutParams(lp);
            // The tag links the button back to its option, which is how the check listener finds
            // the option to mark.
            rb.setTag(option);
            // Checked state is restored while the group has no listener, so redrawing a saved
            // answer does not score it again.
            if (option.isSelected())
                rb.setChecked(true);
            else
                rb.setChecked(false);
            holder.re_ansoptions.addView(rb);
        }


        holder.re_ansoptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Scoring runs only while nothing is answered. Earlier flags are cleared first, so
                // a single option is marked selected, and a correct option's points are taken back.
                if (!locked) {
                    holder.re_ansoptions.setEnabled(true);
                    holder.re_ansoptions.setClickable(true);
                    for (QuizModel.SurveysList.SurveyElementsList.ElementsList option : ElementsList.get(position).getLists()) {
                        // Example with 5 points: checking correct A sends +5; switching to wrong B
                        // finds A still flagged and correct, sends -5, and B adds nothing, so the
                        // net change is 0.
                        if (option.isSelected() && option.isCorrectAnswer())
                            listeners.getQuizCurrectAnswer(-ElementsList.get(position).getPoints());
                        option.setSelected(false);
                    }
                    try {
                        // If the id i does not resolve to a button, the cast or getTag call throws
                        // and the catch logs it, leaving every option unselected with any earlier
                        // points already taken back.
                        RadioButton rb = (RadioButton) holder.re_ansoptions.findViewById(i);
                        QuizModel.SurveysList.SurveyElementsList.ElementsList option = (QuizModel.SurveysList.SurveyElementsList.ElementsList) rb.getTag();
                        option.setSelected(true);
                        if (option.isCorrectAnswer()) {
                            // Adds the question's points when a correct option is checked.
                            listeners.getQuizCurrectAnswer(ElementsList.get(position).getPoints());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Reached only for a question answered at bind time; the group is switched off
                    // and flags and score are left unchanged.
                    holder.re_ansoptions.setEnabled(false);
                    holder.re_ansoptions.setClickable(false);
                }


            }
        });


    }

    @Override
    public int getItemCount() {
        return ElementsList.size();
    }

}
