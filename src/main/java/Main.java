/*
 * Reads the first two lines of a compatibility report chosen by a library name and an optional
 * version pair, and turns them into codes in two log files. Each line holds semicolon-separated
 * key:value fields. A verdict field becomes 0 for incompatible and 1 otherwise in verdict.log, and
 * an affected field's value is copied to affect.log.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class Main {
	
	public static void main(String[] args){
		try (PrintWriter pwVerdict = new PrintWriter(new File("verdict.log"));
				PrintWriter pwAffect = new PrintWriter(new File("affect.log"))) {
			
			// With no library name, both logs get -1 and no report is read.
			if(args.length <1){
				pwVerdict.write("-1");
				pwAffect.write("-1");
				pwVerdict.flush();
				pwAffect.flush();
				return;
			}
			
			String oldVersion = "2.4";
			String newVersion = "3.0";
			// The versions change only with exactly three arguments, so two arguments keep 2.4 and
			// 3.0.
			if(args.length == 3){
				oldVersion = args[1];
				newVersion = args[2];
			}
			
			// get the report file
			String filePath = "./compat_reports/"+args[0]+"/"+oldVersion+"_to_"+newVersion+"/compat_report.html";
			String[] lines=null;
			
			
			
			System.out.println("[VERDICT LOG][File Path of report file]" + filePath);
			Scanner sc = null;
			try {
				sc = new Scanner(new File(filePath));
				
				lines = new String[2];
				
				// Both lines are read before any parsing, so a short file fails here with nothing
				// written yet.
				for(int i=0; i<lines.length; i++){
					lines[i] = sc.nextLine();
				}
				
				
				String[] pair;
				String key;
				String value;
				
				// Example: "verdict:incompatible;affected:12" writes 0 and 12, and the second
				// line's values follow after a space.
				for(String field:lines[0].split(";")){
					pair = field.split(":");
					key = pair[0];
					value = pair[1];
					if(key.contains("verdict")){
						if (value.equals("incompatible")) pwVerdict.write("0");
						else pwVerdict.write("1");
					}
					if(key.contains("affected")){
						pwAffect.write(value);
					}
				}
				for(String field:lines[1].split(";")){
					pair = field.split(":");
					key = pair[0];
					value = pair[1];
					if(key.contains("verdict")){						
						if (value.equals("incompatible")) pwVerdict.write(" 0");
						else pwVerdict.write(" 1");
						
					}
					if(key.contains("affected")){
						pwAffect.write(" " + value);	
					}
				}
				
			} catch (FileNotFoundException | NoSuchElementException e) {
				// A missing report or fewer than two lines leaves only -1 in each log.
				pwVerdict.write("-1");
				pwAffect.write("-1");
				
			}
			if(sc!=null) sc.close();
			pwVerdict.flush();
			pwAffect.flush();
		} catch (FileNotFoundException e) {
			// Reached when a log file cannot be created.
			System.out.println("Wrong Paths!");
		}
	}
}
