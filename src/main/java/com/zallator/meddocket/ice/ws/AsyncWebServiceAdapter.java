package com.zallator.meddocket.ice.ws;

import android.os.AsyncTask;

import com.zallator.meddocket.ice.model.WsModel;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public class AsyncWebServiceAdapter<T extends WsModel> {
	T resultObject;
	T[] resultArray;
	Exception exception;
	WebServiceCallCompleteListener wsccl;

	public void getResponseArray(IWebService<T> webservice,
			WebServiceCallCompleteListener callCompleteListener, int type) {
		this.wsccl = callCompleteListener;
		new AsyncArrayAdapter(type).execute(webservice);
	}

	public void getResponseObject(IWebService<T> webservice,
			WebServiceCallCompleteListener callCompleteListener, int type) {
		this.wsccl = callCompleteListener;
		new AsyncObjectAdapter(type).execute(webservice);
	}

	public void getResponseString(IWebService<T> webservice,
			WebServiceCallCompleteListener callCompleteListener, int type) {
		this.wsccl = callCompleteListener;
		new AsyncPlainStringAdapter(type).execute(webservice);
	}

	class AsyncArrayAdapter extends AsyncTask<Object, Void, T[]> {
		int type = -1;

		public AsyncArrayAdapter(int type) {
			this.type = type;
		}

		protected void onPreExecute() {
		};

		@SuppressWarnings("unchecked")
		protected T[] doInBackground(Object... params) {
			IWebService<T> webService = (IWebService<T>) params[0];
			try {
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
			wsccl.onCallComplete(result, type);
		};
	}

	class AsyncObjectAdapter extends AsyncTask<Object, Void, Object> {
		int type = -1;

		public AsyncObjectAdapter(int type) {
			this.type = type;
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
			wsccl.onCallComplete(result, type);
		};

	}

	class AsyncPlainStringAdapter extends AsyncTask<Object, Void, String> {
		int type = -1;

		public AsyncPlainStringAdapter(int type) {
			this.type = type;
		}

		protected void onPreExecute() {
		};

		protected String doInBackground(Object... params) {
			@SuppressWarnings("unchecked")
			IWebService<T> webService = (IWebService<T>) params[0];
			String result = null;
			try {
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
			wsccl.onCallComplete(result, type);
		};

	}

}
