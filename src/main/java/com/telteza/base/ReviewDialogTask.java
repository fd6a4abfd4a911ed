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
  
  ReviewDialogTask(App paramApp, Partner paramPartner)
  {
    this.app = paramApp;
    this.partner = paramPartner;
  }
  
  /**
   * Both paths offer the same three localized choices, and each dialog closes only through a
   * button.
   */
  public final void run()
  {
    // custom layout when the app ships one, plain AlertDialog otherwise
    if (ResUtil.getLayout("review_win_layout") != 0)
    {
      // The layout must contain text_intro, button_cancel, button_question and button_confirm. A
      // missing id makes findViewById return null, and the setText calls below then throw.
      Dialog localDialog = new Dialog(this.app.activity, ResUtil.getStyle("WebWindow_theme"));
      localDialog.setContentView(ResUtil.getLayout("review_win_layout"));
      String str1 = LanguageUtils.getString("app_review_intro");
      ((TextView)localDialog.findViewById(ResUtil.getId("text_intro"))).setText(str1);
      String str2 = LanguageUtils.getString("app_review_cancel");
      ((Button)localDialog.findViewById(ResUtil.getId("button_cancel"))).setText(str2);
      ((Button)localDialog.findViewById(ResUtil.getId("button_cancel"))).setOnClickListener(new CancelDialogClickListener(this, localDialog));
      String str3 = LanguageUtils.getString("app_review_question");
      ((Button)localDialog.findViewById(ResUtil.getId("button_question"))).setText(str3);
      ((Button)localDialog.findViewById(ResUtil.getId("button_question"))).setOnClickListener(new ReviewQuestionClickListener(this, localDialog));
      String str4 = LanguageUtils.getString("app_review_confirm");
      ((Button)localDialog.findViewById(ResUtil.getId("button_confirm"))).setText(str4);
      ((Button)localDialog.findViewById(ResUtil.getId("button_confirm"))).setOnClickListener(new ReviewConfirmClickListener(this, localDialog));
      // It cannot be cancelled, and the key listener consumes every key, so Back cannot close it.
      localDialog.setCancelable(false);
      localDialog.setOnKeyListener(new ReviewKeyListener(this));
      localDialog.show();
      return;
    }
    // The fallback maps cancel, question and confirm to the negative, neutral and positive
    // buttons.
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.app.activity);
    localBuilder.setTitle("");
    String str5 = LanguageUtils.getString("app_review_intro");
    localBuilder.setMessage(str5);
    String str6 = LanguageUtils.getString("app_review_cancel");
    localBuilder.setNegativeButton(str6, new CancelClickListener(this));
    String str7 = LanguageUtils.getString("app_review_question");
    localBuilder.setNeutralButton(str7, new QuestionClickListener(this));
    String str8 = LanguageUtils.getString("app_review_confirm");
    localBuilder.setPositiveButton(str8, new ConfirmClickListener(this));
    localBuilder.setCancelable(false);
    localBuilder.setOnKeyListener(new ReviewBackKeyListener(this));
    localBuilder.show();
  }
}
