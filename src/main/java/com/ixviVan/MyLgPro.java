/*
 * Holds one shared instance, built with the type string "Logic" and returned by getLogicInstance.
 */
package com.ixviVan;

public class MyLgPro extends lgPro
{

    private static  final MyLgPro sLogicLib=new MyLgPro("Logic");

    public MyLgPro(String Typestr)
    {
        super(Typestr);
    }

    public static MyLgPro getLogicInstance()
    {
        return  sLogicLib;
    }
}
