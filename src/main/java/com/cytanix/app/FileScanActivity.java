/*
 * Lets the user pick a directory on external storage and remembers the choice. It opens at the
 * path saved in the "filePath" preferences or else at the storage root, lists entries through
 * DirectoryFilter, descends into a tapped item and climbs back on the back row until the root. The
 * OK button stores currentDir under "path" and finishes, so the next opening starts there.
 */
package com.cytanix.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.util.widget.utils.BaseActivity;

import java.io.File;

public class FileScanActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private final String pathLabel = "当前位置：";
    /**
     * Always ends with a separator, so root checks compare it with a directory path plus a
     * separator.
     */
    private String rootPath;
    File currentDir;
    File[] currentFiles;

    private ListView fileList;
    private View backLayout;
    private TextView pathText;
    private FileScanAdapter fileAdapter;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_scan_activity);
        prefs = getSharedPreferences("filePath", Activity.MODE_PRIVATE);
        rootPath = Environment.getExternalStorageDirectory().getPath() + File.separator;
        // When storage is not mounted the activity finishes before any view is set up.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            finish();
        } else {
        	String path = prefs.getString("path", "");
        	if(!TextUtils.isEmpty(path)){
        		currentDir = new File(path);
        	}else{
        		currentDir = new File(rootPath);
        	}
        	((TextView) findViewById(R.id.app_tv_barname)).setText("选择存储路径");
        	findViewById(R.id.app_iv_back).setOnClickListener(this);
        	findViewById(R.id.app_iv_ok).setOnClickListener(this);
        	backLayout = findViewById(R.id.llyt_back);
        	backLayout.setOnClickListener(this);
            pathText = (TextView) findViewById(R.id.tv_path);
            currentFiles = listChildFiles(currentDir);
            updateBackVisibility();
            updatePathText();
            fileList = (ListView) findViewById(R.id.lv_file);
            fileAdapter = new FileScanAdapter(this, this.application);
            fileList.setAdapter(fileAdapter);
            fileList.setOnItemClickListener(this);
        }
    }

    private void updatePathText() {
        pathText.setText(pathLabel + currentDir.getAbsolutePath());
    }

    /**
     * Null when the directory is missing; File.listFiles also returns null if the path is not a
     * directory or cannot be read.
     */
    private File[] listChildFiles(File dir) {
        if (!dir.exists()) {
            return null;
        }
        return dir.listFiles(new DirectoryFilter(this));
    }

    private void updateBackVisibility() {
        // At the root, the directory string plus a separator equals rootPath, so the back row is
        // hidden there.
        if ((currentDir + File.separator).equals(rootPath)) {
            backLayout.setVisibility(View.GONE);
        } else {
            backLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped entry is listed before any state changes, so an unreadable one only shows a
        // toast and leaves the current listing as it was.
        File[] files = listChildFiles(currentFiles[position]);
        if (files == null) {
            Toast.makeText(this, "当前路径不可访问或者该路径下没有文件", Toast.LENGTH_LONG).show();
        } else {
            currentDir = currentFiles[position];
            currentFiles = files;
            updatePathText();
            backLayout.setVisibility(View.VISIBLE);
            fileAdapter.notifyDataSetChanged();
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llyt_back:
			try {
				// Climbs only while the canonical path is below the root; an IOException from
				// getCanonicalPath is swallowed and the view stays where it was.
				if (!(currentDir.getCanonicalPath() + File.separator).equals(rootPath)) {
					currentDir = this.currentDir.getParentFile();
					currentFiles = listChildFiles(currentDir);
					fileAdapter.notifyDataSetChanged();
				}
				updatePathText();
	            updateBackVisibility();
			} catch (Exception e) {}
			break;
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_ok:
			// commit writes synchronously before finish, so the next onCreate reads this path
			// back.
			prefs.edit().putString("path", currentDir.getAbsolutePath()).commit();
			finish();
			break;
		default:
			break;
		}
	}
}
