package com.zendenix.income;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * This class Handles the Database.
 */

public class WalletDbAdapter {
	
	private static final String TAG = "AccountDbAdapter"; 
	private DatabaseHelper DbHelper;   
	private SQLiteDatabase mDb;   
	/**
	 * Every account column is declared not null, so a null value makes an insert or update fail.
	 */
	private static final String DATABASE_CREATE_ONE =   
		"create table account (_id integer primary key autoincrement, "   
		+ "one text not null, two text not null, three text not null, four text not null, five text not null, six text not null, seven text not null, eight text not null, nine text not null, ten text not null, eleven text not null,"
		+ "twelve text not null,thirteen text not null"
		+ ");";    
	/**
	 * The column order is _id, then one to twentyfive. Callers read by position (getString(7) is
	 * column seven), and that works because Select * returns columns in creation order. Adding or
	 * reordering a column shifts every index used elsewhere.
	 */
	private static final String DATABASE_CREATE_TWO =   
		"create table transaction_db (_id integer primary key autoincrement, "   
		+ "one text not null, two text not null, three text not null, four text not null, five text not null, six text not null, seven text not null, eight text not null, nine text not null, "
		+ "ten text not null, eleven text not null, twelve text not null, thirteen text not null, fourteen text not null, fifteen text not null, sixteen text not null, seventeen text not null, "
		+ "eightteen text not null, nineteen text not null, twenty text not null, twentyone text not null, twentytwo text not null, twentythree text not null, twentyfour text not null, twentyfive text not null" 
		+ ");";
	private static final String DATABASE_NAME = "data";   
	public static final String DATABASE_TABLE_ONE = "account";  
	public static final String DATABASE_TABLE_TWO = "transaction_db";  
	/**
	 * Changing this makes onUpgrade drop both tables and all stored data.
	 */
	private static final int DATABASE_VERSION = 2;  
	private final Context Ctx;

	//ACCOUNT DB Table Fields
	public static final String KEY_ROWID_ACCOUNT = "_id";   
	/**
	 * KEY_ONE to KEY_THIRTEEN name columns in both tables.
	 */
	public static final String KEY_ONE = "one";   
	public static final String KEY_TWO = "two";   
	public static final String KEY_THREE = "three";   
	public static final String KEY_FOUR = "four";   
	public static final String KEY_FIVE = "five";
	public static final String KEY_SIX = "six";
	public static final String KEY_SEVEN = "seven";
	public static final String KEY_EIGHT = "eight";
	public static final String KEY_NINE = "nine";
	public static final String KEY_TEN = "ten";
	public static final String KEY_ELEVEN = "eleven"; 
	public static final String KEY_TWELVE = "twelve"; 
	public static final String KEY_THIRTEEN = "thirteen"; 
	
	//TRANSACTION DB Table Fields
	public static final String KEY_ROWID_TRANSACTION = "_id";
	public static final String KEY_FOURTEEN = "fourteen"; 
	public static final String KEY_FIFTEEN = "fifteen"; 
	public static final String KEY_SIXTEEN = "sixteen"; 
	public static final String KEY_SEVENTEEN = "seventeen"; 
	public static final String KEY_EIGHTTEEN = "eightteen"; 
	public static final String KEY_NINETEEN = "nineteen"; 
	public static final String KEY_TWENTY = "twenty"; 
	public static final String KEY_TWENTYONE = "twentyone"; 
	public static final String KEY_TWENTYTWO = "twentytwo"; 
	public static final String KEY_TWENTYTHREE = "twentythree"; 
	public static final String KEY_TWENTYFOUR = "twentyfour";
	public static final String KEY_TWENTYFIVE = "twentyfive";
	
	public WalletDbAdapter(Context ectx){   
		Ctx = ectx;
	}    
	/**
	 * Each call builds a new helper. open must run before any other method, because mDb is set
	 * only here.
	 */
	public WalletDbAdapter open() throws SQLException{   
		DbHelper = new DatabaseHelper(Ctx);   
		mDb = DbHelper.getWritableDatabase();   
		return this;  
		}    
	/**
	 * Calling close before open throws NullPointerException, because DbHelper is still null.
	 */
	public void close(){   
		DbHelper.close();  
		} 
	
	//ACCOUNT METHODS
	/**   
	 * Create a new account row from the values provided. If the row is 
	 * successfully created return the new rowId, otherwise return
	 * a -1 to indicate failure.
	 */   
	public long createAccount(String one, String two, String three, String four, String five, String six, String seven, String eight, String nine, String ten, String eleven, String twelve, String thirteen){   
		// All thirteen arguments must be non-null because every column is declared not null.
		ContentValues initialValues = new ContentValues();   
		initialValues.put(KEY_ONE, one);   
		initialValues.put(KEY_TWO, two);   
		initialValues.put(KEY_THREE, three);   
		initialValues.put(KEY_FOUR, four);   
		initialValues.put(KEY_FIVE, five);  
		initialValues.put(KEY_SIX, six);  
		initialValues.put(KEY_SEVEN, seven);  
		initialValues.put(KEY_EIGHT, eight);  
		initialValues.put(KEY_NINE, nine);  
		initialValues.put(KEY_TEN, ten);  
		initialValues.put(KEY_ELEVEN, eleven); 
		initialValues.put(KEY_TWELVE, twelve); 
		initialValues.put(KEY_THIRTEEN, thirteen); 
		return mDb.insert(DATABASE_TABLE_ONE, null, initialValues);  
		}
	  
	/**   * Update the account row specified by rowId with the values passed in.
	 * @return true if a row was updated   */   
	public boolean updateAccount(long rowId, String one, String two, String three, String four, String five, String six, String seven, String eight, String nine, String ten, String eleven, String twelve, String thirteen){   
		ContentValues args = new ContentValues();   
		args.put(KEY_ONE, one);   
		args.put(KEY_TWO, two);   
		args.put(KEY_THREE, three);   
		args.put(KEY_FOUR, four);   
		args.put(KEY_FIVE, five);
		args.put(KEY_SIX, six);
		args.put(KEY_SEVEN, seven);
		args.put(KEY_EIGHT, eight);
		args.put(KEY_NINE, nine);
		args.put(KEY_TEN, ten);
		args.put(KEY_ELEVEN, eleven); 
		args.put(KEY_TWELVE, twelve); 
		args.put(KEY_THIRTEEN, thirteen); 
		  // rowId is a long, so concatenating it produces a plain number. Returns false when no
		  // row has that id.
		  return mDb.update(DATABASE_TABLE_ONE, args, KEY_ROWID_ACCOUNT+"="+rowId, null)>0;
		}
  
	
	public boolean deleteAccount(long rowId){
		return mDb.delete(DATABASE_TABLE_ONE, KEY_ROWID_ACCOUNT+"="+rowId,null)>0;
		}
	/**
	 * DISTINCT cannot merge rows because _id is unique. An empty cursor means no account exists
	 * yet.
	 */
	public Cursor testFirstTime(){
		Cursor fetchAllAccounts = mDb.query(true, DATABASE_TABLE_ONE, 
				   new String[] {KEY_ROWID_ACCOUNT, KEY_ONE, KEY_TWO, KEY_THREE, 
						   		KEY_FOUR, KEY_FIVE, KEY_SIX, KEY_SEVEN, KEY_EIGHT, KEY_NINE, 
						   		KEY_TEN, KEY_ELEVEN, KEY_TWELVE,KEY_THIRTEEN},
				    null, null, null, null, null, null); 
		return fetchAllAccounts;
	}	
	
	/**   * Return a Cursor over the account rows whose column key equals matchString,     
	       e.g. accountGenericCursor("one","Widget")
	   @return Cursor over matching rows  
	                                                    */
	
	   public Cursor accountGenericCursor(String key, String matchString){
		   // Only matchString is bound as a parameter. key is spliced into the SQL text and must
		   // be a column name.
		   return mDb.rawQuery("Select * FROM "+ DATABASE_TABLE_ONE + " where "+key+" = ? ",new String[]{matchString});
	   }
	

	  /**   * Return a Cursor over the account that matches the given rowId  
	
	   @param rowId id of account to retrieve  
	   @return Cursor over the matching account, if found   */   
	  
	   public Cursor fetchSingleAccount(long rowId) throws SQLException{   
		   // The id is compared as quoted text. It still matches because SQLite applies _id's
		   // integer affinity to the literal.
		   return mDb.rawQuery("Select * FROM "+ DATABASE_TABLE_ONE + " where "+KEY_ROWID_ACCOUNT+" = '"+rowId+"' ",null);
		   	}
	   
	   //TRANSACTION METHODS
	   /**   
	    * Create a new transaction row from the values provided. If the row is 
		successfully created return the new rowId; a failed insert throws. 
		*/   
	   public long createTransaction(String one, String two, String three, String four, String five, String six, String seven, String eight, String nine, 
			   						String ten, String eleven, String twelve, String thirteen, String fourteen, String fifteen, String sixteen, String seventeen, 
			   						String eightteen, String nineteen, String twenty, String twentyone, String twentytwo, String twentythree, String twentyfour,
			   						String twentyfive){ 
		   
		   // All twenty-five arguments must be non-null because every column is declared not null.
		   ContentValues initialTValues = new ContentValues();   
		   initialTValues.put(KEY_ONE, one);   
		   initialTValues.put(KEY_TWO, two);   
		   initialTValues.put(KEY_THREE, three);   
		   initialTValues.put(KEY_FOUR, four);   
		   initialTValues.put(KEY_FIVE, five);
		   initialTValues.put(KEY_SIX, six);
		   initialTValues.put(KEY_SEVEN, seven);  
		   initialTValues.put(KEY_EIGHT, eight);  
		   initialTValues.put(KEY_NINE, nine);  
		   initialTValues.put(KEY_TEN, ten);  
		   initialTValues.put(KEY_ELEVEN, eleven); 
		   initialTValues.put(KEY_TWELVE, twelve); 
		   initialTValues.put(KEY_THIRTEEN, thirteen); 
		   initialTValues.put(KEY_FOURTEEN, fourteen); 
		   initialTValues.put(KEY_FIFTEEN, fifteen); 
		   initialTValues.put(KEY_SIXTEEN, sixteen); 
		   initialTValues.put(KEY_SEVENTEEN, seventeen); 
		   initialTValues.put(KEY_EIGHTTEEN, eightteen); 
		   initialTValues.put(KEY_NINETEEN, nineteen); 
		   initialTValues.put(KEY_TWENTY, twenty); 
		   initialTValues.put(KEY_TWENTYONE, twentyone); 
		   initialTValues.put(KEY_TWENTYTWO, twentytwo); 
		   initialTValues.put(KEY_TWENTYTHREE, twentythree); 
		   initialTValues.put(KEY_TWENTYFOUR, twentyfour); 
		   initialTValues.put(KEY_TWENTYFIVE, twentyfive);
		   return mDb.insertOrThrow(DATABASE_TABLE_TWO, null, initialTValues);  
	   }
	  /**   
	   * Update the transaction row specified by rowId with the values passed in.
	   * @return true if a row was updated	*/   
	   public boolean updateTransaction(long rowId, String one, String two, String three, String four, String five, String six, String seven, String eight, String nine, 
											String ten, String eleven, String twelve, String thirteen, String fourteen, String fifteen, String sixteen, String seventeen, 
											String eightteen, String nineteen, String twenty, String twentyone, String twentytwo, String twentythree, String twentyfour,
											String twentyfive){
		   ContentValues args = new ContentValues();   
		   args.put(KEY_ONE, one);   
		   args.put(KEY_TWO, two);   
		   args.put(KEY_THREE, three);   
		   args.put(KEY_FOUR, four);   
		   args.put(KEY_FIVE, five);
		   args.put(KEY_SIX, six);
		   args.put(KEY_SEVEN, seven);
		   args.put(KEY_EIGHT, eight);
		   args.put(KEY_NINE, nine);
		   args.put(KEY_TEN, ten);
		   args.put(KEY_ELEVEN, eleven); 
		   args.put(KEY_TWELVE, twelve); 
		   args.put(KEY_THIRTEEN, thirteen); 
		   args.put(KEY_FOURTEEN, fourteen); 
		   args.put(KEY_FIFTEEN, fifteen); 
		   args.put(KEY_SIXTEEN, sixteen);
		   args.put(KEY_SEVENTEEN, seventeen);
		   args.put(KEY_EIGHTTEEN, eightteen);
		   args.put(KEY_NINETEEN, nineteen);
		   args.put(KEY_TWENTY, twenty);
		   args.put(KEY_TWENTYONE, twentyone); 
		   args.put(KEY_TWENTYTWO, twentytwo); 
		   args.put(KEY_TWENTYTHREE, twentythree); 
		   args.put(KEY_TWENTYFOUR, twentyfour); 
		   args.put(KEY_TWENTYFIVE, twentyfive); 
		   return mDb.update(DATABASE_TABLE_TWO, args, KEY_ROWID_TRANSACTION+"="+rowId, null)>0; 
		   }
	   
	   /**   
	    * Delete the transaction with the given rowId   
	    * @param rowId id of transaction to delete
	    * @return true if deleted, false otherwise 
	    * */   public boolean deleteTransaction(long rowId){   
	    	return mDb.delete(DATABASE_TABLE_TWO, KEY_ROWID_TRANSACTION+"="+rowId, null)>0;  
	    	}
	   
/**  Return a Cursor over the transactions whose column searchNumber equals searchString,
  *  ordered by column orderNumber in the given direction, e.g.
  *      fetchAllOrderedTransactions("ten","Yes","three", "DESC");
   @return Cursor over matching transactions  
   */   
   public Cursor fetchAllOrderedTransactions(String searchNumber, String searchString, String orderNumber, String direction){   
	   // The projection lists _id, then one to twentyfive, so cursor index n is column n, just as
	   // with Select *. DISTINCT merges nothing because _id is unique.
	   Cursor fetchAllTransactionsByCategory = mDb.query(true, DATABASE_TABLE_TWO, 
			   new String[] {KEY_ROWID_TRANSACTION, KEY_ONE, KEY_TWO, KEY_THREE, KEY_FOUR, 
			   				KEY_FIVE, KEY_SIX, KEY_SEVEN, KEY_EIGHT, KEY_NINE, KEY_TEN, 
			   				KEY_ELEVEN, KEY_TWELVE, KEY_THIRTEEN, KEY_FOURTEEN, KEY_FIFTEEN, 
			   				KEY_SIXTEEN, KEY_SEVENTEEN, KEY_EIGHTTEEN, KEY_NINETEEN, KEY_TWENTY, 
			   				KEY_TWENTYONE, KEY_TWENTYTWO, KEY_TWENTYTHREE, KEY_TWENTYFOUR, KEY_TWENTYFIVE}, 
			   				searchNumber +"= ?", new String []{searchString}, null, null, orderNumber +" "+ direction, null);
	   return fetchAllTransactionsByCategory;}
   
   /**   * Return a Cursor over the transaction that matches the given rowId   
   * @param rowId id of transaction to retrieve   
   * @return Cursor over the matching transaction, if found   */
   public Cursor fetchSingleTransaction(long rowId) throws SQLException{   
	   // A missing id, or 0, gives an empty cursor. Quoting works as in fetchSingleAccount.
	   return mDb.rawQuery("Select * FROM "+ DATABASE_TABLE_TWO + " where "+KEY_ROWID_TRANSACTION+"= '"+rowId+"' ",null);
   }
   
   /**   * Return a Cursor over the transactions whose column key equals matchString.   
   
   * @return Cursor over matching transactions   */
   
   public Cursor transactionGenericCursor(String key, String matchString){
	   String query ="Select * FROM "+ DATABASE_TABLE_TWO + " where "+key+" = ?";
	   // key is spliced into the SQL text, and only matchString is bound.
	   return mDb.rawQuery(query,new String[]{matchString});
	   }
   public Cursor emptyCursor(String query) throws SQLException{   
	  // Runs the text exactly as given, with no bound arguments, so callers must supply a complete
	  // statement.
	  return mDb.rawQuery(query,null);
   }
   public Cursor genericTransCursor(String argsAfterWhere) throws SQLException{   
	   // argsAfterWhere is appended verbatim. It must be a complete condition with any values
	   // already written into it.
	   String query ="Select * FROM "+ DATABASE_TABLE_TWO + " where "+argsAfterWhere;
	   return mDb.rawQuery(query,null);
   }
/**  Return a Cursor over all transactions in the database     
    @return Cursor over all transactions  
                                                     */
   public Cursor retrieveAllTransactions() throws SQLException{   
	  return mDb.rawQuery("Select * FROM "+ DATABASE_TABLE_TWO,null);
   }

	//Creates and upgrades the database
	static class DatabaseHelper extends SQLiteOpenHelper{      
		    DatabaseHelper(Context context){         
		    	// SQLiteOpenHelper compares DATABASE_VERSION with the stored version and calls
		    	// onUpgrade when the stored one is lower.
		    	super(context, DATABASE_NAME, null, DATABASE_VERSION);      
		    	}   
		    @Override      
		    public void onCreate(SQLiteDatabase db)
		    {         
		    	db.execSQL(DATABASE_CREATE_ONE);
		    	db.execSQL(DATABASE_CREATE_TWO);
		    	}   
		    @Override      
		    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		    {         
		    	Log.v(TAG, "Upgrading database from Version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		    	// Both tables are dropped and rebuilt empty, so upgrading from version 1 loses
		    	// every account and transaction. "If Exists" lets this run even when a table is
		    	// missing.
		    	db.execSQL("Drop Table If Exists " + DATABASE_TABLE_ONE);
		    	db.execSQL("Drop Table If Exists " + DATABASE_TABLE_TWO);
		    	onCreate(db);
		    	}  
		    } 
	}
