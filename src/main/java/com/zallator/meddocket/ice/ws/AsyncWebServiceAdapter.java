/*
 * Runs an IWebService request on an AsyncTask background thread and hands the result to a
 * WebServiceCallCompleteListener on the UI thread. Each public entry point stores the listener,
 * then starts one inner task that calls the matching service method for an array, an object or
 * plain text. Every caught failure becomes a null result, so onCallComplete receives null rather
 * than an exception, and onError is not called here. The requestCode travels with the task and is
 * echoed back so one listener can tell calls apart.
 */
package com.zallator.meddocket.ice.ws;

import android.os.AsyncTask;

import com.zallator.meddocket.ice.model.WsModel;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public class AsyncWebServiceAdapter<T extends WsModel> {
	T resultObject;
	T[] resultArray;
	Exception exception;
	/**
	 * Shared by all tasks of one adapter and read only when a task finishes, so the listener set
	 * last receives every later completion.
	 */
	WebServiceCallCompleteListener wsccl;

	/**
	 * Per AsyncTask rules, execute, and therefore this method, must run on the UI thread.
	 */
	public void getResponseArray(IWebService<T> webservice,
			WebServiceCallCompleteListener callCompleteListener, int requestCode) {
		this.wsccl = callCompleteListener;
		new AsyncArrayAdapter(requestCode).execute(webservice);
	}

	public void getResponseObject(IWebService<T> webservice,
			WebServiceCallCompleteListener callCompleteListener, int requestCode) {
		this.wsccl = callCompleteListener;
		new AsyncObjectAdapter(requestCode).execute(webservice);
	}

	public void getResponseString(IWebService<T> webservice,
			WebServiceCallCompleteListener callCompleteListener, int requestCode) {
		this.wsccl = callCompleteListener;
		new AsyncPlainStringAdapter(requestCode).execute(webservice);
	}

	class AsyncArrayAdapter extends AsyncTask<Object, Void, T[]> {
		int requestCode = -1;

		public AsyncArrayAdapter(int requestCode) {
			this.requestCode = requestCode;
		}

		protected void onPreExecute() {
		};

		@SuppressWarnings("unchecked")
		protected T[] doInBackground(Object... params) {
			IWebService<T> webService = (IWebService<T>) params[0];
			try {
				// The array is kept in the outer resultArray field, which every array task of this
				// adapter shares, before it is returned.
				resultArray = (T[]) webService.getResponseArray();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				return null;

			} catch (IllegalStateException e) {
				e.printStackTrace();
				return null;

			} catch (OpendroidException e) {
				e.printStackTrace();
				return null;

			} catch (IOException e) {
				// Only an IOException is kept in exception; the other caught failures are only
				// printed.
				exception = e;
				e.printStackTrace();
				return null;
			}
			if (resultArray != null) {
				return resultArray;
			}
			return null;
		}

		protected void onPostExecute(T[] result) {
			// Runs on the UI thread after doInBackground; a null result means either a caught
			// failure or a null reply from the service.
			wsccl.onCallComplete(result, requestCode);
		};
	}

	class AsyncObjectAdapter extends AsyncTask<Object, Void, Object> {
		int requestCode = -1;

		public AsyncObjectAdapter(int requestCode) {
			this.requestCode = requestCode;
		}

		protected void onPreExecute() {
		};

		@SuppressWarnings("unchecked")
		protected Object doInBackground(Object... params) {
			IWebService<T> webService = (IWebService<T>) params[0];
			try {
				resultObject = (T) webService.getResponseObject();
			} catch (IOException e) {
				exception = e;
				e.printStackTrace();
				return null;
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				return null;

			} catch (IllegalStateException e) {
				e.printStackTrace();
				return null;

			} catch (OpendroidException e) {
				e.printStackTrace();
				return null;

			}
			if (resultObject != null) {
				return resultObject;
			}
			return null;
		}

		protected void onPostExecute(Object result) {
			wsccl.onCallComplete(result, requestCode);
		};

	}

	class AsyncPlainStringAdapter extends AsyncTask<Object, Void, String> {
		int requestCode = -1;

		public AsyncPlainStringAdapter(int requestCode) {
			this.requestCode = requestCode;
		}

		protected void onPreExecute() {
		};

		protected String doInBackground(Object... params) {
			@SuppressWarnings("unchecked")
			IWebService<T> webService = (IWebService<T>) params[0];
			String result = null;
			try {
				// getResponseString declares only IOException, so a runtime failure inside it is
				// not caught here.
				result = webService.getResponseString();
			} catch (IOException e) {
				exception = e;
				e.printStackTrace();
			}
			if (result != null) {
				return result;
			}
			return null;
		}

		protected void onPostExecute(String result) {
			wsccl.onCallComplete(result, requestCode);
		};

	}

}
