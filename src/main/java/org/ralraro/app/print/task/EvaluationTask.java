/*
 * Submits a product review through LogicHttpClient.evaluation on a worker thread and sends the
 * Boolean outcome to Evaluation.updateView on the UI thread.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.Evaluation;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 评论产品异步请求
 *
 */
public class EvaluationTask extends AsyncTask<String, String, Boolean> {
	private Evaluation mActivity;
	private Map<String, String> map;

	public EvaluationTask(Evaluation mActivity, Map<String, String> map) {
		super();
		this.mActivity = mActivity;
		this.map = map;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// Both the first execute argument and the constructor map are forwarded unchanged.
		return LogicHttpClient.evaluation(params[0], map);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		mActivity.updateView(result);
	}

}
