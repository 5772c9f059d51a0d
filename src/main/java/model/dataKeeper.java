/*
 * Holds each instruction's text with the source line it came from, in two index-aligned lists;
 * every add, insert and set changes both, so getLN(i) names the line of get(i).
 */
package model;

import java.util.ArrayList;

public class dataKeeper {

  private ArrayList<Integer> lnMap;
  private ArrayList<String> list;
  
  public dataKeeper(){
    lnMap = new ArrayList<Integer>();
    list = new ArrayList<String>();
  }
  
  public void add(String s, int lineNumber){
    list.add(s);
    lnMap.add(lineNumber);
  }
  
  public void set(int index,String s,int lineNumber){
    list.set(index,s);
    lnMap.set(index, lineNumber);
  }
  
  /**
   * Inserting at index shifts every later entry up one in both lists together.
   */
  public void add(String s, int lineNumber,int index){
    list.add(index,s);
    lnMap.add(index, lineNumber);
  }
  
  public int getLN(int i){
    return lnMap.get(i);
  }
  
  public int size(){
    return list.size();
  }
  public String get(int i){
    return list.get(i);
  }
  
}
