/*
 * Runs manual audio tests from buttons. Three buttons run AudioTest.testRecordOrPlayout on a file
 * in the external storage "tt" folder, one starts a talk session with a typed address, and one
 * stops whatever is running. Each start handler checks and sets testState on the UI thread, then
 * does the blocking work on a new thread. Stopping, by button or on destroy, resets testState to 0
 * and calls AudioTest.testStop.
 */
package com.zalnovik.test.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.zalletor.rf.wifigsmctlactivitys.R;

import glnk.audiodevice.AudioTest;
import glnk.client.GlnkClient;

public class AudioTestActivity extends Activity
{
	/**
	 * Instance used only by the talk test; the record, playout and stop calls are static.
	 */
	private AudioTest audioTest = null;

	private int testState = 0;	// 0: 就绪  1: 正在录音	2: 正在播放	3: 录音播放 	4: talk

	/**
	 * Kept as fields so the talk thread's Runnable can read the values captured at click time.
	 */
	private String ip = null;
	private int port = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_test);

		audioTest = new AudioTest();

		findViewById(R.id.button00).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Worker threads never reset testState, so after a test returns by itself the stop
				// button must still be pressed before another test can start.
				if(testState != 0)return;
				testState = 1;
				String path = Environment.getExternalStorageDirectory().getPath();
				final String name = path + "/tt/test_audio_rec.pcm";
				Thread recThread = new Thread(new Runnable()
				{

					@Override
					public void run()
					{
						AudioTest.testRecordOrPlayout(2, name);
						System.out.println("-------------Record thread exit------");
					}
				});
				recThread.start();
			}
		});
		
		findViewById(R.id.button01).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if(testState != 0){
					return;
				}
				testState = 2;
				String path = Environment.getExternalStorageDirectory().getPath();
				final String name = path + "/tt/audio_short8.pcm.alaw";
				Thread playoutThread = new Thread(new Runnable()
				{

					@Override
					public void run()
					{
						AudioTest.testRecordOrPlayout(1, name);
						System.out.println("-------------Playout thread exit------");
					}
				});
				playoutThread.start();
				
			
				
			}
		});
		
		findViewById(R.id.button03).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if(testState != 0){
					return;
				}
				testState = 3;
				String path = Environment.getExternalStorageDirectory().getPath();
				// Same input file as the playout button, but run with mode 3 instead of 1.
				final String name = path + "/tt/audio_short8.pcm.alaw";
				Thread playoutThread = new Thread(new Runnable()
				{

					@Override
					public void run()
					{
						AudioTest.testRecordOrPlayout(3, name);
						System.out.println("-------------PlayoutRecord thread exit------");
					}
				});
				playoutThread.start();
				
			}
		});

		findViewById(R.id.button04).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				EditText editText01 = (EditText) findViewById(R.id.editText01);
				EditText editText02 = (EditText) findViewById(R.id.editText02);
				ip = editText01.getText().toString();
				// Reset first so an empty or bad entry leaves 0: e.g. "abc" throws
				// NumberFormatException, port stays 0, and the check below returns.
				port = 0;

				try
				{
					port = Integer.parseInt(editText02.getText().toString());
				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
				}

				if (ip == null || "".equals(ip.trim()) || port == 0)
				{
					return;
				}
				// ip and port are stored before this busy check, so the fields change even when
				// the click is then ignored.
				if (testState != 0)
					return;
				testState = 4;
				Thread recThread = new Thread(new Runnable()
				{

					@Override
					public void run()
					{
						audioTest.testTalk(GlnkClient.getInstance(), ip, port);
						System.out.println("-------------talk thread exit------");
					}
				});
				recThread.start();
			}

		});
		
		findViewById(R.id.button02).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// With nothing running there is nothing to stop; otherwise the state is cleared so
				// the start buttons accept clicks again.
				if (testState == 0)
					return;
				testState = 0;
				AudioTest.testStop();
			}
		});

	}

	@Override
	protected void onDestroy()
	{
		// Mirrors the stop button, so a running test still gets testStop when the activity is
		// destroyed.
		if (testState != 0)
		{
			testState = 0;
			AudioTest.testStop();
		}
		super.onDestroy();
	}
}
