/*
 * Shows the app-review prompt on the app's activity with three choices: cancel, question and
 * confirm, each labelled through a LanguageUtils string. When the review_win_layout resource
 * exists, it builds a themed Dialog from that layout and wires View click listeners; otherwise it
 * falls back to an AlertDialog with negative, neutral and positive buttons. In both forms, cancel
 * only dismisses, question dismisses and then calls ReviewQuestion.ask(), and confirm dismisses
 * and then calls partner.evaluateApp(false). The Back key cannot close the prompt.
 */
package com.telteza.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

final class ReviewDialogTask
  implements Runnable
{
  final App app;
  final Partner partner;
  
  ReviewDialogTask(App app, Partner partner)
  {
    this.app = app;
    this.partner = partner;
  }
  
  public final void run()
  {
    // custom layout when the app ships one, plain AlertDialog otherwise
    if (ResUtil.getLayout("review_win_layout") != 0)
    {
      // The layout must contain text_intro, button_cancel, button_question and button_confirm. A
      // missing id resolves to 0, findViewById then returns null, and the calls that follow throw.
      Dialog dialog = new Dialog(this.app.activity, ResUtil.getStyle("WebWindow_theme"));
      dialog.setContentView(ResUtil.getLayout("review_win_layout"));
      ((TextView)dialog.findViewById(ResUtil.getId("text_intro"))).setText(LanguageUtils.getString("app_review_intro"));
      ((Button)dialog.findViewById(ResUtil.getId("button_cancel"))).setText(LanguageUtils.getString("app_review_cancel"));
      ((Button)dialog.findViewById(ResUtil.getId("button_cancel"))).setOnClickListener(new CancelDialogClickListener(this, dialog));
      ((Button)dialog.findViewById(ResUtil.getId("button_question"))).setText(LanguageUtils.getString("app_review_question"));
      ((Button)dialog.findViewById(ResUtil.getId("button_question"))).setOnClickListener(new ReviewQuestionClickListener(this, dialog));
      ((Button)dialog.findViewById(ResUtil.getId("button_confirm"))).setText(LanguageUtils.getString("app_review_confirm"));
      ((Button)dialog.findViewById(ResUtil.getId("button_confirm"))).setOnClickListener(new ReviewConfirmClickListener(this, dialog));
      dialog.setCancelable(false);
      dialog.setOnKeyListener(new ReviewKeyListener(this));
      dialog.show();
      return;
    }
    // Fallback taken when getLayout returned 0; the title is left empty and the intro text becomes
    // the message.
    AlertDialog.Builder builder = new AlertDialog.Builder(this.app.activity);
    builder.setTitle("");
    builder.setMessage(LanguageUtils.getString("app_review_intro"));
    builder.setNegativeButton(LanguageUtils.getString("app_review_cancel"), new CancelClickListener(this));
    builder.setNeutralButton(LanguageUtils.getString("app_review_question"), new QuestionClickListener(this));
    builder.setPositiveButton(LanguageUtils.getString("app_review_confirm"), new ConfirmClickListener(this));
    builder.setCancelable(false);
    builder.setOnKeyListener(new ReviewBackKeyListener(this));
    builder.show();
  }
}
