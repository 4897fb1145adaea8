package com.quamemex.AUT;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.quamemex.App.AppGTT;
import com.quamemex.Kernel.BasicActivity;
import com.quamemex.Kernel.FileChooserDialog;
import com.quamemex.Kernel.FileUtils;
import com.quamemex.Kernel.FlingListener;
import com.quamemex.Kernel.GridMenu;
import com.quamemex.Kernel.GridMenuAdapter;
import com.quamemex.Kernel.GridMenuItem;
import com.quamemex.Kernel.GttLog;
import com.quamemex.Kernel.SwipeDetector;
import com.quamemex.MyHTC.DbSession;
import com.quamemex.MyHTC.R;

import java.io.File;

public class ImpExpMenuActivity extends BasicActivity implements	
	// Для реализации запуска меню кнопками
	View.OnClickListener
    ,
	FlingListener
    {

	// Для меню
	Context context;
	TabHost tabHost;
	int tabCount;
	SwipeDetector gestureDetector;

	// системные данные
	DbSession session;	
    
	// меню
	GridMenu menu;

    // адаптер для меню
     GridMenuAdapter menuAdapter;   		

    // элементы интерфейса
    TextView exportPathView;
    
    // обработчик для нажатия клавиш
    @Override
    public void onClick(View v){
    	switch (v.getId()) {
    	
    	    case R.id.btnExportBackup:
    	    	// The backup text is built from the database first and then written to a file
    	    	// under the backup path.
    	    	String sbackUpFname = BackupHelper.createBackup(session.db);
    	    	FileUtils.save(BackupHelper.backupPath(), BackupHelper.backupName(), sbackUpFname);
	    		Toast.makeText(this, getString(R.string.messagefileSaved),  Toast.LENGTH_LONG).show();

    	    	break;
    	    case R.id.btnImportBackup:
    
    		   String settingsPathStr = BackupHelper.backupPath();
    		   
    	       // Диалог выбора файла
    		   File settingsPath = new File(settingsPathStr);

   	           FileChooserDialog fchooser = new FileChooserDialog(this, settingsPath);
     		   // Only .xml files are offered, matching the files written by export.
     		   fchooser.setExtension(".xml");
		       fchooser.setListener(new ImportListener(this));

		       fchooser.show();  
    		   break;
    				
		}		
    	
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	    // окно без заголовка
   	    requestWindowFeature(Window.FEATURE_NO_TITLE);
   	    setContentView(R.layout.aut_impexp_menu);
   	    
	    //Заполняем детектор жестов для поддержки TabHost 
		gestureDetector=new SwipeDetector(this, this); 
			
	    tabHost = (TabHost)findViewById(android.R.id.tabhost);
		// Создание вкладок
		tabHost.setup();

		TabSpec tabSpecBU = tabHost
		.newTabSpec("tag1");
		tabSpecBU.setIndicator("BackUp"
				, getResources().getDrawable(R.drawable.ic_menu_star)
				);
		tabSpecBU.setContent(R.id.tabSDBackUP);
		tabHost.addTab(tabSpecBU);
		
		TabSpec tabSpecCSV = tabHost
		.newTabSpec("tag2");
		tabSpecCSV.setIndicator("CSV"
				, getResources().getDrawable(R.drawable.ic_menu_star)
				);
		tabSpecCSV.setContent(R.id.tabCSV);
		tabHost.addTab(tabSpecCSV);	
		
		//Добавляем вкладку с dropbox
		TabSpec tabSpecCB = tabHost.newTabSpec("tag3");
		tabSpecCB.setIndicator("Dropbox", getResources().getDrawable(R.drawable.ic_menu_star));
		tabSpecCB.setContent(R.id.tabDropBox);
		tabHost.addTab(tabSpecCB);

		// The tab count is read once after all three tabs are added; onFling wraps the index with
		// it.
		tabCount = tabHost.getTabWidget().getTabCount();
		// объект меню
	     menu = new GridMenu(new GridMenuItem[] {
	    		 
	     // --- Выгрузка
			new GridMenuItem(R.id.btnExportBackup, R.drawable.ic_menu_star, R.string.ExportBackup
					),
		 // --- Загрузка
			new GridMenuItem(R.id.btnImportBackup, R.drawable.ic_menu_star, R.string.ImportBackup
					)
		});
	     
    	// Привязываемся к меню
		GridView gvMenu = (GridView) findViewById(R.id.gvMenu);
        // Создаем адаптер
		menuAdapter = new GridMenuAdapter(this, menu);
        // задаем параметры меню
		gvMenu.setAdapter(menuAdapter);
			
		// путь для выгрузки
		exportPathView = (TextView)findViewById(R.id.tvExportPath);
		
		context = this; 
	}	
	
	@Override
	public void onStart() {
		super.onStart();

		session = AppGTT.getSession();
		session.open();

    	// Проверка доступности SD-карты для записи в файл
		boolean isSDPresent = Environment.getExternalStorageState().equals("mounted");
		
		if (!isSDPresent)
    	{
    		GttLog.log("GttFileUtils", "SD-карта не доступна: " + Environment.getExternalStorageState(), new Object[0]);
    		isSDPresent = false;
    	}
		else
			isSDPresent = true;

		if (isSDPresent)
		{
    		exportPathView.setText( BackupHelper.backupPath() ); 
    		// Включаем выгрузку / дозагрузку
    		menu.enable(new int[] {R.string.ExportBackup, R.string.ImportBackup});

		}
		else
		{
			exportPathView.setText( getString(R.string.messageSDNotMounted) );
			menu.disable(new int[] {R.string.ExportBackup, R.string.ImportBackup});
		}
		// обновить меню
		this.menuAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	// Переключение закладок по жесту
	@Override 
	public boolean dispatchTouchEvent(MotionEvent event){ 
		// Gestures are seen before child views get the event, and the event still reaches them.
		gestureDetector.onTouchEvent(event); 
		return super.dispatchTouchEvent(event); 
	} 

	// обрабочик флинга
	@Override
	public final void onFling(int direction){
		//Получаем индекс текущей вкладки 
		int currentTabIndex=tabHost.getCurrentTab();         

		//В зависимости от полученного направления жеста (передается в Direction под номером 3 или 4) изменяем индекс вкладки 
		if(direction==4) {currentTabIndex--;}
		if(direction==3) {currentTabIndex++;}

		//Если вышли за пределы номеров вкладок
		if(currentTabIndex<0)currentTabIndex=tabCount-1;
		// Swiping past either end wraps around, e.g. left from tab 0 of 3 goes to tab 2.
		if(currentTabIndex>tabCount-1)currentTabIndex=0; 

		tabHost.setCurrentTab(currentTabIndex); 
	} 
	
}
