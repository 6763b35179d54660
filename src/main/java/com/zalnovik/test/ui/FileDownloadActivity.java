/*
 * Runs a test screen where each of three toggle buttons picks a remote file name and opens a
 * GlnkChannel with a MyDataSource listener. The listener's callbacks append to the shared
 * StringBuffer sb and post messages to handler, which updates the log and rate views and toasts at
 * end of record. Once onAuthorized fires, handler builds a fixed 268-byte download request for
 * vodfile and sends it on the channel. The onDownload helpers open, fill and close an output file
 * under SAVE_PATH, named after the last path segment of vodfile.
 */
package com.zalnovik.test.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalletor.rf.wifigsmctlactivitys.R;

import glnk.client.DataSourceListener2;
import glnk.client.GlnkChannel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public class FileDownloadActivity extends Activity {
	
	// Channel callbacks: log connection state and start the download once authorized
	class MyDataSource extends DataSourceListener2 {
		@Override
		public void onConnecting() {
            // Every callback appends to sb and then posts SHOW_TEXT, so the TextView is only
            // touched inside handleMessage; sb is null until a button click creates it just before
            // the channel is started.
            sb.append("onConnecting");
            Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
            handler.sendMessage(msg);
		}
	    @Override
	    public void onConnected(int mode, String ip, int port) {
            String s = "\nonConnected:\n mode: "+mode +", ip: "+ip+", port: " + port;

            sb.append(s);
            Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
            handler.sendMessage(msg);
	    }

	    @Override
	    public void onDisconnected(int err) {
            String s = "\nonDisconnected ("+err+")";
            sb.append(s);
            Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
            handler.sendMessage(msg);
	    }

	    @Override
	    public void onReConnecting() {
            String s = "\nonReConnecting";
            sb.append(s);
            Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
            handler.sendMessage(msg);
	    }
	    
	    @Override
	    public void onAuthorized(int res) {
            String s = "\nonAuthorized: " + res;
            sb.append(s);
            Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
            handler.sendMessage(msg);
            // DOWNLOAD_REQ is queued after SHOW_TEXT, so the log shows the authorization result
            // first; the request is queued whatever the value of res.
            msg = handler.obtainMessage(DOWNLOAD_REQ, 0, 0, null);
            handler.sendMessage(msg);
	    }
	    
	    @Override
	    public void onPermision(int p) {
	    }

	    @Override
	    public void onDataRate(int rate) {
	    	// The rate travels in arg1, so no object is attached to the message.
	    	Message msg = handler.obtainMessage(SHOW_RATE, rate, 0, null);
            handler.sendMessage(msg);
	    }

	    @Override
		public void onIOCtrl(int command, byte[] js) {
			// Only the end-of-record command is acted on; every other command is ignored.
			switch(command) {
			case TLV_T_RECORD_EOF:
				handler.sendEmptyMessage(DOWNLOAD_END);
				break;
			}
        }
	}
	// show log text
	private static final int SHOW_TEXT = 5;
	// show rate
	private static final int SHOW_RATE = 6;
	
	// download request
	private static final int DOWNLOAD_REQ = 10;
	private static final int DOWNLOAD_END = 11;
	
	private Button button01 = null;
	private Button button02 = null;
	private Button button03 = null;
	private GlnkChannel dChannel = null;
	private MyDataSource dSource = null;
	private TextView textview = null;
	private TextView rateview = null;

	private HashMap<String, Object> dev = null;
	
	/**
	 * Remote file name, set on each start click and read both when the request is built and when
	 * the save name is derived.
	 */
	private String vodfile = null;
	
	private FileOutputStream out = null;
	private static final String SAVE_PATH = "/mnt/sdcard/Download";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filedownload);
		vodfile = "alarm.jpg";
		button01 = (Button)findViewById(R.id.button01);
		button01.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dChannel doubles as the running flag: all three buttons test the same field, so
				// pressing any button while another's download runs stops it, and only the pressed
				// button's label changes.
				if(dChannel == null) {
					sb = new StringBuffer();
					// sb is replaced before downloadStart so the new channel's callbacks log into
					// a fresh buffer.
					vodfile = "mytest.h264";
					downloadStart();
					button01.setText("stop1");
				} else {
					stop();
					button01.setText("start1");
				}
			}
		});
		button02 = (Button)findViewById(R.id.button02);
		button02.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dChannel == null) {
					sb = new StringBuffer();
					vodfile = "alarm.jpg";
					downloadStart();
					button02.setText("stop2");
				} else {
					stop();
					button02.setText("start2");
				}
			}
		});
		button03 = (Button)findViewById(R.id.button03);
		button03.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dChannel == null) {
					sb = new StringBuffer();
					vodfile = "enc_test.h264";
					downloadStart();
					button03.setText("stop3");
				} else {
					stop();
					button03.setText("start3");
				}
			}
		});
		
		TextView tv = (TextView)findViewById(R.id.textview00);
		textview = (TextView)findViewById(R.id.textview01);
		rateview = (TextView)findViewById(R.id.textview10);
		// Shows the initial name only; later clicks change vodfile but not this label.
		tv.setText(vodfile);
	} 

	@Override
	protected void onDestroy() {
		// stop() does nothing when no channel is open.
		stop();
	    super.onDestroy();
	}

    // start download
    private void downloadStart() {
		// A new listener and channel are built on each start; stop() nulls the channel so the next
		// click creates fresh ones.
		dSource = new MyDataSource();
		dChannel = new GlnkChannel(dSource);// Data source callback
		dChannel.setMetaData("YOUR_DEVICE_ID", "admin", "admin", 0, 3, 0);
		dChannel.start();
    }

    // stop download
    private void stop() {
    	if(dChannel != null) {
    		dChannel.stop();
    		dChannel.release();
    		// Clearing the field returns the buttons to their idle branch.
    		dChannel = null;
    	}
    }
    
    private void onDownloadResp(byte[] js) {
    	ByteBuffer buf = ByteBuffer.wrap(js);
    	buf.order(ByteOrder.LITTLE_ENDIAN);
    	// The payload begins with a little-endian int status; only status 1 opens an output file.
    	int status = buf.getInt();
    	System.out.println("onDownloadResp: "+status);
    	
    	if (status == 1) {
			String fileName = null;
			// For "mytest.h264" pos is -1 and the whole name is kept; for "a/b.jpg" pos is 1 and
			// "b.jpg" is used.
			int pos = vodfile.lastIndexOf("/");
			if (pos >= 0)
				fileName = vodfile.substring(pos + 1);
			else
				fileName = vodfile;
	    	
			// Open the stream, do not append content
			System.out.println("save file: "+fileName);
			File f = new File(SAVE_PATH + "/" + fileName);
			try {
				// Passing false truncates any existing file; on failure out stays null, so
				// onDownloadData drops later chunks.
				out = new FileOutputStream(f, false);
			} catch (FileNotFoundException e) {
				out = null;
				e.printStackTrace();
			}
    	}
    }
    
    private void onDownloadData(byte[] js) {
    	// Chunks are written in the order received; with no open stream they are discarded.
    	if(out != null) {
			try {
				out.write(js);
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    }

    private void onDownloadEOF(byte[] js) {
    	if(out != null) {
    		try {
				out.close();
				// Nulling out after close makes a repeated EOF do nothing.
				out = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.out.println("\u6d93\u5b2d\u6d47\u7039\u5c7e\u579a.");
    	}
    }
    
    // download data types
	private static final int TLV_T_DOWNLOAD_RECORD_REQ      =  0x0152;
	private static final int TLV_T_DOWNLOAD_RECORD_RSP       =  0x0153;
	private static final int TLV_T_FILEDATA_INFO                             = 0x01c7;
	private static final int TLV_T_FILEDATA                                       = 0x01c8;
	private static final int TLV_T_RECORD_EOF                                = 0x01d7;

	/**
	 * Log text written by the listener callbacks and read by SHOW_TEXT; StringBuffer synchronizes
	 * its methods.
	 */
	private StringBuffer sb = null;
	
	/**
	 * A Handler made with the no-argument constructor binds to the looper of the thread
	 * constructing the activity.
	 */
	private Handler handler = new Handler() 
	{
        public void handleMessage(Message msg) 
        {
            super.handleMessage(msg);
            switch (msg.what) {
	            // Display log
            case SHOW_TEXT:
            	textview.setText(sb.toString());
            	break;
            case SHOW_RATE:
            	rateview.setText("Rate:\t" + msg.arg1);
            	break;
            case DOWNLOAD_REQ:
            	// Skips the request when the channel was stopped before this message was handled
            	// or when the name is blank.
            	if(dChannel != null && vodfile != null && !"".equals(vodfile.trim())) {
                	// request layout: int, 260-byte file name, four flag bytes
                	ByteBuffer buf = ByteBuffer.allocate(4 + 260 + 4);
                	buf.order(ByteOrder.LITTLE_ENDIAN);
                	buf.putInt(0);
            		int len = vodfile.length();
            		buf.put(vodfile.getBytes());
            		// For "alarm.jpg", len is 9, so 251 zero bytes pad the name field to 260 and
            		// the flag bytes start at offset 264.
            		buf.put(new byte[260 - len]);
            		buf.put((byte)0);
            		buf.put((byte)1);
            		buf.put((byte)1);
            		buf.put((byte)0);
            		// The return value is only logged.
            		int downloadrs = dChannel.sendData(TLV_T_DOWNLOAD_RECORD_REQ, buf.array());
                	System.out.println("downloadrs: "+downloadrs);
            		Log.e("file down load ", "start = "+vodfile);
            	}
            	break;
            case DOWNLOAD_END:
            	Toast.makeText(FileDownloadActivity.this, "file load end", Toast.LENGTH_SHORT).show();
            	break;
            	
            default:
            	break;
            }
		}
	};
}
