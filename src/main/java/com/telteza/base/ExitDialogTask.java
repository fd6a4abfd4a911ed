package com.telteza.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;

/**
 * Shows an exit confirmation. The custom layout is used when exit_win_layout exists, otherwise a
 * plain AlertDialog.
 */
final class ExitDialogTask implements Runnable{
	final App app;
	
	ExitDialogTask(App app){
		this.app = app;
	}
	
	@Override
	public final void run(){
		if (ResUtil.getLayout("exit_win_layout") != 0) {
            final Dialog dlg = new Dialog(app.activity, ResUtil.getStyle("ExitWindow_theme"));
            dlg.setContentView(ResUtil.getLayout("exit_win_layout"));			             
            Button noButton = (Button) dlg.findViewById(ResUtil.getId("btn_no"));
            noButton.setOnClickListener(new DialogDismissListener(this,dlg));			             
            Button yesButton = (Button) dlg.findViewById(ResUtil.getId("btn_yes"));
            yesButton.setOnClickListener(new ExitDialogClickListener(this,dlg));			             
			// Not cancelable, so back and outside taps do not close it. Key events go to
			// BlockingKeyListener.
			dlg.setCancelable(false);
			dlg.setOnKeyListener(new BlockingKeyListener(this));
		    dlg.show();
		} else {
	        AlertDialog.Builder builder = new AlertDialog.Builder(app.activity);
	        builder.setTitle("退出");
	        builder.setMessage("您确定立即退出游戏吗？");
	        builder.setNegativeButton("取消", new GLResumeClickListener(this));
	        builder.setPositiveButton("确定", new ExitClickListener(this));
	        builder.setCancelable(false);
	        builder.setOnKeyListener(new BlockBackKeyListener(this));
	        builder.show();
        }
        // Runs in both branches, after the dialog has been shown.
        app.activity.onGLViewPause();
	}

}
