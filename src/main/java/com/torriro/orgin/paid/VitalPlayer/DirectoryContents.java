package com.torriro.orgin.paid.VitalPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * What DirectoryScanner found in one folder, handed to VitalActivity in one message.
 */
public class DirectoryContents {
	List<IconifiedText> listDir = new ArrayList<IconifiedText>();
	List<IconifiedText> listFile = new ArrayList<IconifiedText>();
	List<IconifiedText> listSdCard = new ArrayList<IconifiedText>();
	boolean noMedia;
}
