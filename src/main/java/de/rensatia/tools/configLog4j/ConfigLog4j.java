/*
 * Builds a Swing window in which log levels are assigned to log4j categories and then written out
 * as an XML or properties config file. main reads the settings file named by its one argument and
 * fills the shared static fields: format, source paths, appenders, additivity, directories, and
 * header and trailer text. It then scans the source paths into a sorted set for a CategoryTree,
 * and only after that creates the frame, because jbInit relies on configFile and treePanel already
 * being set. The generate button takes each level's categories from the tree, renders them through
 * the format-specific builder between the header and trailer, writes the file and exits the JVM.
 * Menu actions save the tree model to an .l4j file by Java serialization, reload such files from
 * the config directory, expand or collapse the tree, and show help.
 */
package de.rensatia.tools.configLog4j;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.TreeModel;

/**
 * configLog4j
 *
 * a tool for generating xml or properties config files for the log4j framework
 */
public class ConfigLog4j extends JFrame
  {
   /**
   * version shown in the frame title
   */
   private static final String VERSION = "v1.0.3.2";
   /**
    * Used as the initial frame width and, with the height below, as the lower bound the resize
    * listener in jbInit pushes the frame back to; the initial height of 400 is set separately.
    */
   private static final int MINIMAL_FRAME_WIDTH = 600;
   private static final int MINIMAL_FRAME_HEIGHT = 300;
   private static final Color BORDER_COLOR = Color.black;

   // these keys name the symbol names of the values
   // present in the supplied configuration-properties file
   // the name of the file will be given as argument to
   // the configLog4j executable
   private static final String KEY_CONFIG_DIR = "dir.config";
   private static final String KEY_SOURCE_PATH = "file.sourcepath";
   private static final String KEY_APPENDERS = "category.appender-ref";
   private static final String KEY_ADDITIVITY = "category.additivity";
   private static final String KEY_LOG4J_CONFIG_FILE = "file.log4jconfiguration";
   private static final String KEY_HEADER_INPUT_FILE = "file.headerinputfile";
   private static final String KEY_TRAILER_INPUT_FILE = "file.trailerinputfile";
   private static final String KEY_HELP_PATH = "help.path";
   /**
    * The value read under this key must be "XML" or "PROPERTIES" (any case) for main to pick a
    * string builder.
    */
   private static final String KEY_CONFIG_FILE_FORMAT = "log4j.configfileformat";

   // extension of the saved tree configurations
   private static final String LOG4J_CONFIG_FILE_EXTENSION = "l4j";

   // properties-file containing all settings as outlined above
   private static String propertyFileName = null;

   /**
    * Assigned in main according to configFileFormat and null before that, so generate relies on
    * main having run first.
    */
   private static StringBuilder stringBuilder = null;

   // reference to the ConfigLog4j-Module
   private static ConfigLog4j frame;
   /**
    * Created in main before the frame is constructed, because jbInit sets its border and puts it
    * into the scroll pane.
    */
   private static JPanel treePanel;

   // whether the files are XML files or PROPERTY files
   private static String configFileFormat = null;

   // which areas will be used as source in the categories
   private static String[] sourcePath;
   /**
    * Both stay null when their key is missing or blank in the settings file, and are then passed
    * as null to every constructCat call.
    */
   private static String[] appenderRefs = null;
   private static String additivity = null;

   // where the local html help is to be found
   private static String htmlHelpPath;

   // where is the initial configuration to be placed
   // which file will be opened for the configuration
   private static File configDir;
   /**
    * Supplies the initial text of the output-file field and the starting location of the browse
    * dialog.
    */
   private static File configFile;
   private static File headerInputFile;
   private static File trailerInputFile;

   // contents of the input files
   private static StringBuffer header = new StringBuffer();
   /**
    * Filled once in main with the header and trailer files, one "\n" after every line read.
    */
   private static StringBuffer trailer = new StringBuffer();

   // the category tree
   private static CategoryTree myTree = null;

   // GUI-stuff
   JPanel jPanel1 = new JPanel();
   BorderLayout borderLayout1 = new BorderLayout();
   JButton generateButton = new JButton();
   JButton browseButton = new JButton();
   JTextField jTextField1 = new JTextField();
   JLabel configLabel = new JLabel();
   JScrollPane jScrollPane1 = new JScrollPane();
   JPanel jPanel2 = new JPanel();
   JLabel jLabel1 = new JLabel();
   JLabel jLabel2 = new JLabel();
   JLabel jLabel3 = new JLabel();
   JLabel jLabel4 = new JLabel();
   JLabel jLabel5 = new JLabel();
   JLabel jLabel6 = new JLabel();
   JMenuBar menuBar = new JMenuBar();
   JMenu configurationMenu = new JMenu("configuration");
   JMenu treeMenu = new JMenu("tree");
   JMenu showMenu = new JMenu("show");
   JMenu loadMenu = new JMenu("load");
   /**
    * One colour swatch per level, placed beside the matching label in the legend built in jbInit.
    */
   ColorPanel fatalPanel = new ColorPanel(ConfigLog4jConfiguration.COLOR_FATAL);
   ColorPanel errorPanel = new ColorPanel(ConfigLog4jConfiguration.COLOR_ERROR);
   ColorPanel warnPanel = new ColorPanel(ConfigLog4jConfiguration.COLOR_WARN);
   ColorPanel infoPanel = new ColorPanel(ConfigLog4jConfiguration.COLOR_INFO);
   ColorPanel debugPanel = new ColorPanel(ConfigLog4jConfiguration.COLOR_DEBUG);
   ColorPanel nonePanel = new ColorPanel(ConfigLog4jConfiguration.COLOR_NONE);
   /**
    * Created on the first "help" action and then reused; closing it only hides it.
    */
   JFrame helpFrame = null;
   GridBagLayout gridBagLayout2 = new GridBagLayout();
   JPanel jPanel3 = new JPanel();
   JPanel jPanel4 = new JPanel();
   GridBagLayout gridBagLayout3 = new GridBagLayout();
   BorderLayout borderLayout2 = new BorderLayout();
   GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
  *  Constructor
  */
  public ConfigLog4j()
    {
     // An exception from jbInit is printed and construction continues, so the frame may be shown
     // partly built.
     try
       {
        jbInit();
       } catch (Exception e)
         {
          e.printStackTrace();
         }

     // construct the Load Menu
     // to load a configuration from file when possible
     setLoadMenu();
    }

  /**
  * whenever *browse button is pressed* open a file browser and have
   * the user select log4j configuration file
   * once the user has selected a file displays this file in the JTextField
   * @param ae the action event
   */
  void browseButton_actionPerformed(ActionEvent ae)
    {
     // Opening the chooser at configFile starts browsing from the default output location given in
     // the settings.
     JFileChooser fileChooser = new JFileChooser(configFile);
     fileChooser.setDialogTitle("choose log4j config file !");

     // Only an approved choice replaces the text field; on cancel the field keeps its current
     // text, which the user may also type directly.
     switch(fileChooser.showDialog(this, "Done"))
       {
        case JFileChooser.APPROVE_OPTION :
          // ok
          File theFile = fileChooser.getSelectedFile();
          this.jTextField1.setText(theFile.toString());
          break;
        default :
          // cancel
          break;
       }
    }

  /**
  * when the generate button is pressed, writes the header, the categories
  * of each level and the trailer to the file named in the jTextField,
  * then exits
  */
  void generateButton_actionPerformed(ActionEvent ae)
    {
     // which file are we currently working on ?
     File theFile = new File (jTextField1.getText());
     // Collects the category sections in level order before anything is written, so a write
     // failure leaves no half-written body behind.
     StringBuffer builder = new StringBuffer();

     // build fatals
     Iterator fatalCategories = myTree.getFatalCategories().iterator();
     // Each level gets its heading comment even when it has no categories; levels are written from
     // fatal down to debug, and nothing is written for NONE.
     builder.append(stringBuilder.constructComment("FATAL CATEGORIES:"));
     while (fatalCategories.hasNext())
       {
        builder.append(stringBuilder.constructCat((String) fatalCategories.next(), "fatal", additivity, appenderRefs));
       }

     // build errors
     Iterator errorCategories = myTree.getErrorCategories().iterator();
     builder.append(stringBuilder.constructComment("ERROR CATEGORIES:"));
     while (errorCategories.hasNext())
       {
        builder.append(stringBuilder.constructCat((String) errorCategories.next(), "error", additivity, appenderRefs));
       }

     // build warns
     Iterator warnCategories = myTree.getWarnCategories().iterator();
     builder.append(stringBuilder.constructComment("WARN CATEGORIES:"));
     while (warnCategories.hasNext())
       {
        builder.append(stringBuilder.constructCat((String) warnCategories.next(), "warn", additivity, appenderRefs));
       }

     // build infos
     Iterator infoCategories = myTree.getInfoCategories().iterator();
     builder.append(stringBuilder.constructComment("INFO CATEGORIES:"));
     while (infoCategories.hasNext())
       {
        builder.append(stringBuilder.constructCat((String) infoCategories.next(), "info", additivity, appenderRefs));
       }

     // build debugs
     Iterator debugCategories = myTree.getDebugCategories().iterator();
     builder.append(stringBuilder.constructComment("DEBUG CATEGORIES:"));
     while (debugCategories.hasNext())
       {
        builder.append(stringBuilder.constructCat((String) debugCategories.next(), "debug", additivity, appenderRefs));
       }

     // write lines to file
     try
       {
	// Writes with the platform default charset and replaces any existing file at that path.
	BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(theFile)));
        // The output is the header text, then the category sections, then the trailer text, with
        // nothing added between them.
        String toWrite = new StringBuffer(header.toString()).append(builder.toString()).append(trailer.toString()).toString();
        writer.write(toWrite, 0, toWrite.length());
	writer.close();
       } catch (Exception x)
         {
          // writing failed: the user is told so and can choose another file
          JOptionPane.showMessageDialog(this, "couldn't write " + theFile + "\n" + x, "configLog4j", JOptionPane.ERROR_MESSAGE);
          // Returning here skips the exit, so the window stays open and the user can pick another
          // file and press generate again.
          return;
         }

     // The icon is looked up on the system class path by this name.
     URL url = ClassLoader.getSystemResource("configLog4j.gif");

     JOptionPane.showMessageDialog(
       this,
       "generation of config file was successful\nexiting...",
       "configLog4j",
       JOptionPane.INFORMATION_MESSAGE,
       new ImageIcon(url));

     // The program exits here once the file is written.
     System.exit(0);
    }

  /**
   * returns the absolute paths of the saved configurations (*.l4j)
   * found in the given directory
   */
  private String[] getAvailableConfigurations(File dir)
    {
     // The filter matches names ending in "l4j", so a file such as "tree.l4j" in the config
     // directory is listed.
     File[] fileList = dir.listFiles(new L4JFilenameFilter());

     // listFiles returns null if the directory is missing or unreadable
     if (fileList == null)
       {
        return new String[0];
       }

     // One path per matching file, in the order listFiles returned them.
     String[] retVal = new String[fileList.length];

     for (int i=0; i<fileList.length; i++)
       {
	retVal[i] = fileList[i].getAbsolutePath();
       }
     
     return retVal;
    }

  public void go()
    {
     // Closing the main window ends the JVM; main calls go on the static frame, which is this same
     // instance.
     addWindowListener(new WindowAdapter()
     {
      /**
      * exit JVM
      */
      public void windowClosing(WindowEvent ev)
        {
         System.exit(0);
        }
     });

     frame.setVisible(true);
    }

 private void jbInit() throws Exception
    {
     // Run from the constructor before setLoadMenu, so the load menu exists here but is filled
     // only afterwards.
     this.getContentPane().setLayout(borderLayout1);

     // frame size and title
     this.setSize(new Dimension(MINIMAL_FRAME_WIDTH, 400));
     // Placeholder text until a saved configuration is loaded and LoadAction replaces it.
     setFrameTitle("<current source>");

     menuBar.setBorder(new BevelBorder(BevelBorder.RAISED));
     configLabel.setHorizontalTextPosition(SwingConstants.LEFT);
     configLabel.setIconTextGap(0);
     jPanel2.setPreferredSize(new Dimension(100, 68));
     jPanel2.setToolTipText("");
     jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
     jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
     jLabel2.setToolTipText("");
     jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
     jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
     jLabel5.setToolTipText("");
     jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
     jLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
     jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
     jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
     jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
     jLabel4.setHorizontalTextPosition(SwingConstants.CENTER);
     jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
     jLabel6.setHorizontalTextPosition(SwingConstants.CENTER);
     jPanel4.setLayout(gridBagLayout3);
     jPanel3.setLayout(borderLayout2);
     generateButton.setAlignmentX(1.0F);
     generateButton.setAlignmentY(1.0F);
     generateButton.setHorizontalTextPosition(SwingConstants.CENTER);

     // configuration
     configurationMenu.add(loadMenu);
     // Each MyAction's name is also its action command, and MyAction.actionPerformed dispatches by
     // comparing that string, so these labels must match the strings tested there.
     configurationMenu.add(new MyAction(this, "save"));
     menuBar.add(configurationMenu);

     // tree
     treeMenu.add(new MyAction(this, "expand all"));
     treeMenu.add(new MyAction(this, "collapse all"));
     menuBar.add(treeMenu);

     // show
     showMenu.add(new MyAction(this, "help"));
     menuBar.add(showMenu);
     setJMenuBar(menuBar);
     jPanel1.setMinimumSize(new Dimension(300, 50));
     jPanel1.setPreferredSize(new Dimension(300, 40));
     jPanel1.setLayout(gridBagLayout2);
     generateButton.setText("generate");
     generateButton.addActionListener(new ActionListener()
       {
        public void actionPerformed(ActionEvent e)
          {
           generateButton_actionPerformed(e);
          }
       });
     browseButton.setText("browse");
     browseButton.addActionListener(new ActionListener()
       {
        public void actionPerformed(ActionEvent e)
          {
           browseButton_actionPerformed(e);
          }
       });
     jTextField1.setPreferredSize(new Dimension(200, 21));
     jTextField1.setToolTipText("");
     // configFile must already be set by main, which is why the frame is constructed only after
     // the settings are read.
     jTextField1.setText(configFile.toString());
     configLabel.setHorizontalAlignment(SwingConstants.LEFT);
     configLabel.setText("log4j config file:");
     jLabel1.setText("FATAL");
     jLabel2.setText("DEBUG");
     jLabel3.setText("ERROR");
     jLabel4.setText("WARN");
     jLabel5.setText("INFO");
     jLabel6.setText("NONE");
     jPanel2.setLayout(gridBagLayout1);

     // add components to elements
     this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
     this.getContentPane().add(jPanel1, BorderLayout.NORTH);
     jPanel1.add(configLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 6), 0, 0));
     // The text field is the only one in this row with weightx 1.0, so it takes all the extra
     // width when the frame grows.
     jPanel1.add(jTextField1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
     jPanel1.add(browseButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 6, 0, 6), 0, 0));
     this.getContentPane().add(jPanel2, BorderLayout.EAST);
     jPanel2.add(jPanel3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
     jPanel3.add(generateButton, BorderLayout.SOUTH);
     // ipady 30 adds height to the legend panel, which sits above the generate button in jPanel2.
     jPanel2.add(jPanel4, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 30));
     // Legend layout: labels in column 1 and colour swatches in column 0, with rows 0 to 5 running
     // FATAL, ERROR, WARN, INFO, DEBUG, NONE.
     jPanel4.add(jLabel1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
     jPanel4.add(jLabel3, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
     jPanel4.add(jLabel4, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
     jPanel4.add(jLabel5, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
     jPanel4.add(jLabel2, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
     jPanel4.add(jLabel6, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
     jPanel4.add(fatalPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
     jPanel4.add(errorPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
     jPanel4.add(warnPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
     jPanel4.add(infoPanel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 6, 0, 6), 0, 0));
     jPanel4.add(debugPanel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
     jPanel4.add(nonePanel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
     // A 10-pixel black line border surrounds the tree inside the scroll pane.
     treePanel.setBorder(BorderFactory.createLineBorder(BORDER_COLOR, 10));
     jScrollPane1.getViewport().add(treePanel, BorderLayout.CENTER);

     ComponentListener cl = new ComponentAdapter()
       {
	
	public void componentResized(ComponentEvent e)
	{
	 if (e.getID() == ComponentEvent.COMPONENT_RESIZED)
	   {
	    // makes sure the frame keeps a size
	    // suitable for displaying the GUI
	    Component cp = e.getComponent();
	    Dimension dim = cp.getSize();

	    // For example, a resize to 500x350 triggers setSize(600, 350); each bound is checked
	    // against the size captured before either correction.
	    if (dim.width < MINIMAL_FRAME_WIDTH)
	      {
	       cp.setSize(new Dimension(MINIMAL_FRAME_WIDTH, dim.height));
	      }
	    if (dim.height < MINIMAL_FRAME_HEIGHT)
	      {
	       cp.setSize(new Dimension(dim.width, MINIMAL_FRAME_HEIGHT));
	      }
	   }
	}
       };

     this.addComponentListener(cl);
    }

  /**
  * main method of the class
  */
  public static void main(String[] params)
    {
     // Exactly one argument, the settings file path, is accepted; any other count prints the usage
     // line and exits with -1.
     switch (params.length)
       {
        case 1 :
          {
           ConfigLog4j.propertyFileName = params[0];
          }
        break;

       default :
         System.err.print("usage: java ConfigLog4j <CONFIGURATION_FILE_LOCATION>");
         System.exit(-1);
       }

     Properties prop = new Properties();

     try
       {
        // A file that cannot be read stops the program.
        FileInputStream propertyStream = new FileInputStream(new File(propertyFileName));
        prop.load(propertyStream);
        propertyStream.close();
       } catch (Exception x)
         {
          // A missing or unreadable settings file ends the program before any GUI is built.
          System.err.println(new StringBuffer("error reading property file").append(x.toString()).toString());
          System.exit(-1);
         }

     // set the file format
     // (and with it employ one of the appropriate string builders)
     configFileFormat = prop.getProperty(KEY_CONFIG_FILE_FORMAT).trim();

     // get the source directories
     StringTokenizer st = new StringTokenizer(prop.getProperty(KEY_SOURCE_PATH).trim(), "; ");
     // The tokenizer splits on ';' and on spaces, so "src;lib test" yields three source paths:
     // "src", "lib" and "test".
     int numSourcePaths = st.countTokens();

     sourcePath = new String[numSourcePaths];

     for (int index=0; index<numSourcePaths; index++)
       {
        sourcePath[index] = st.nextToken();

        System.err.println(new StringBuffer("source tree #").append(index).append(": ").append(sourcePath[index]).toString());
       }

     // get the appenders
     if (prop.getProperty(KEY_APPENDERS) != null && !(prop.getProperty(KEY_APPENDERS).trim().equalsIgnoreCase("")))
       {
        // Split the same way as the source paths, but only when the key is present and not blank;
        // otherwise appenderRefs stays null.
        st = new StringTokenizer(prop.getProperty(KEY_APPENDERS).trim(), "; ");
        int numAppenders = st.countTokens();
        appenderRefs = new String[numAppenders];

        for (int index=0; index<numAppenders; index++)
          {
           appenderRefs[index] = st.nextToken();

           System.err.println(new StringBuffer("appenderRef #").append(index).append(": ").append(appenderRefs[index]).toString());
          }
       }

     // get the additivity
     if (prop.getProperty(KEY_ADDITIVITY) != null && !(prop.getProperty(KEY_ADDITIVITY).trim().equalsIgnoreCase("")))
       {
        additivity = prop.getProperty(KEY_ADDITIVITY).trim();
       }

     // get the location of the config directory
     configDir = new File(prop.getProperty(KEY_CONFIG_DIR).trim());

     // get the location of the main configuration file
     configFile = new File(prop.getProperty(KEY_LOG4J_CONFIG_FILE).trim());

     // get the location of the header and trailer input files
     headerInputFile = new File(prop.getProperty(KEY_HEADER_INPUT_FILE).trim());
     // The config dir, output file, header, trailer and help keys are read without a null check,
     // so each must be present in the settings file, unlike appenders and additivity.
     trailerInputFile = new File(prop.getProperty(KEY_TRAILER_INPUT_FILE).trim());

     // the location of the html help files
     htmlHelpPath = prop.getProperty(KEY_HELP_PATH).trim();

     // display the file format settings
     // might come in useful for trouble-shooting
     System.out.println(new StringBuffer("config file format:     \"").append(configFileFormat).append("\"").toString());
     // These lines go to standard output, while the source-path and appender listings above go to
     // standard error.
     System.out.println(new StringBuffer("default config file:    \"").append(configFile).append("\"").toString());
     System.out.println(new StringBuffer("header input file:      \"").append(headerInputFile).append("\"").toString());
     System.out.println(new StringBuffer("trailer input file:     \"").append(trailerInputFile).append("\"").toString());

     // initialize stringBuilder
     if (configFileFormat.equalsIgnoreCase("XML"))
       {
        // The builder chosen here decides the syntax of every comment and category that generate
        // emits; any other format value, such as "TXT", reaches Helper.error instead.
        stringBuilder = new XmlStringBuilder();
       } else if (configFileFormat.equalsIgnoreCase("PROPERTIES"))
         {
          stringBuilder = new PropertyStringBuilder();
         } else
           {
            Helper.error("no config file format specified");
           }

     // retrieve the header and trailer text from files
     try
       {
        // readLine drops line terminators and one "\n" is appended per line, so a header "a\r\nb"
        // is stored as "a\nb\n".
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(headerInputFile)));
        String line = null;

        while ((line = reader.readLine()) != null)
	  {
           header.append(line).append("\n");
	  }

	 reader.close();

         reader = new BufferedReader(new InputStreamReader(new FileInputStream(trailerInputFile)));
         line = null;

         while ((line = reader.readLine()) != null)
           {
            trailer.append(line).append("\n");
           }

         reader.close();
       } catch (EOFException x)
         {
          // Both handlers end the program with -1; the frame is never shown without header and
          // trailer text.
          System.err.println("I/O Exception reading header or trailer file.");
          System.exit(-1);
         } catch (IOException x)
           {
            System.err.println("I/O Exception reading header or trailer file.");
            System.exit(-1);
           }

     // The TreeSet merges paths found under several source roots, dropping duplicates and keeping
     // them sorted for the tree.
     TreeSet returnPaths = new TreeSet();

     for (int index=0; index<sourcePath.length; index++)
       {
	// A fresh recursor is made for each source root and only its returned paths are kept.
	DirRecursor dirRecursor = new DirRecursor();
        returnPaths.addAll(dirRecursor.getPaths(new File(sourcePath[index])));
       }

     // The tree is built from the merged paths and kept in the static myTree, which generate and
     // the menu actions all use.
     myTree = new CategoryTree(returnPaths);
     treePanel = new JPanel();
     treePanel.add(myTree, null);

     // The frame is created last because its constructor reads configFile and treePanel, both set
     // above.
     frame = new ConfigLog4j();
     frame.go();

     try
       {
        Thread.sleep(10000);
       } catch (Exception e) { System.err.println("asdfsdf"); }
    } //main


private void setFrameTitle(String toBeAppended)
   {
    setTitle(new StringBuffer("configLog4j  ").append(ConfigLog4j.VERSION).append("       config based upon: ").append(toBeAppended).toString());
   }

/**
 * rebuilds the load menu from the configurations found in the config directory
 */
  private void setLoadMenu()
   {
    // Clearing first lets this run again after a save without listing any file twice.
    loadMenu.removeAll();

    String[] strings = getAvailableConfigurations(ConfigLog4j.configDir);

    for (int i=0; i<strings.length; i++)
      {
       // The absolute path becomes both the item text and the command LoadAction reads back.
       LoadAction loadAction = new LoadAction(this, strings[i]);
       loadMenu.add(loadAction);
      }
   }

 private static class LoadAction extends AbstractAction
   {
    private final ConfigLog4j owner;

    LoadAction(ConfigLog4j owner, String name)
      {
       super(name);
       this.owner = owner;
      }

 /**
 * handle the events dispatched by the load-menu item
 * 1.) construct a file from the selected path
 * 2.) initialize and reset the tree to the object read-in
 */
    public void actionPerformed(ActionEvent ae)
      {
       // The action command is the menu item's text, which is the absolute path of the saved .l4j
       // file.
       File load = new File(ae.getActionCommand());

       TreeModel model = null;

       try
         {
          ObjectInputStream ois = new ObjectInputStream(new FileInputStream(load));
          // Any failure here, including a stored object that is not a TreeModel, leaves the
          // current tree and title unchanged.
          model = (TreeModel) ois.readObject();
          ois.close();
         }
        catch (Exception x)
         {
          System.err.println("couldn't read object in");
          x.printStackTrace();
          // the tree shown stays as it is
          return;
         }

       String command = ae.getActionCommand();

       // Keeps the text from the last separator onward, so "/configs/a.l4j" gives the title suffix
       // ".../a.l4j".
       owner.setFrameTitle(new StringBuffer("...").append(command.substring(command.lastIndexOf(System.getProperty("file.separator").charAt(0)))).toString());

       // Swapping the model on the shared tree changes which categories generate will read for
       // each level.
       myTree.setModel(model);
      }
   }

/**
* this class mainly exists to provide the possibility
* for the JFileChooser-object to enable *.l4j files in the save dialog
*/
private static class MyFileFilter extends FileFilter
  {
   public boolean accept(File f)
     {
      // Accepts by path suffix only, so the save dialog lists entries whose path ends in "l4j".
      return f.getAbsolutePath().endsWith(LOG4J_CONFIG_FILE_EXTENSION);
     }

   public String getDescription()
     {
      return "Log4j configuration files (*.l4j)";
     }
  }

private class L4JFilenameFilter implements FilenameFilter
  {
   L4JFilenameFilter()
     {}

   public boolean accept(File f, String s)
     {
      // Receives only the file name, so the suffix test matches on the name alone.
      return s.endsWith(LOG4J_CONFIG_FILE_EXTENSION);
     }
  }

  static class MyAction extends AbstractAction
    {
     final ConfigLog4j owner;
     MyAction(ConfigLog4j owner, String name)
       {
        super(name);
        this.owner = owner;
       }

     /**
      * Every action shares this handler, and the branches are chosen by comparing the command to
      * the menu labels set in jbInit.
      */
     public void actionPerformed(ActionEvent ae)
       {
        if (ae.getActionCommand().equals("help"))
          {
           System.err.println("help");

           // The help window is built once from htmlHelpPath, and later requests only make it
           // visible again.
           if (owner.helpFrame == null)
             {
              owner.helpFrame = new HelpFrame(htmlHelpPath);

              owner.helpFrame.addWindowListener(new WindowAdapter()
                {
                 public void windowClosing(WindowEvent ev)
                   {
                    owner.helpFrame.setVisible(false);
                   }
                });

              owner.helpFrame.setSize(new Dimension(800, 400));
             }

           owner.helpFrame.setVisible(true);
          }

        if (ae.getActionCommand().equals("save"))
          {
           // The save dialog opens in the config directory, the same one setLoadMenu scans, so
           // saved files normally appear in the load menu.
           JFileChooser fileChooser = new JFileChooser(configDir);
           fileChooser.setFileFilter(new MyFileFilter());
           fileChooser.setDialogTitle("choose a log4j config file name !");
           int res = fileChooser.showSaveDialog(owner);

           File save = null;

           // Only APPROVE_OPTION saves; on cancel nothing is written, but the load menu is still
           // rebuilt afterwards.
           switch (res)
             {
              case JFileChooser.APPROVE_OPTION:
                String fName = fileChooser.getSelectedFile().getAbsolutePath();

                // The extension is appended when missing, so "mytree" becomes "mytree.l4j", while
                // "mytree.l4j" stays as it is.
                if (!fName.endsWith("." + LOG4J_CONFIG_FILE_EXTENSION))
                  {
                   fName = new StringBuffer(fName).append(".").append(LOG4J_CONFIG_FILE_EXTENSION).toString();
                  }

                // well, we need the file
                save = new File(fName);

                // now save our stuff to a binary file

                try
                  {
                   // for being sure ;)
                   save.delete();
                   // Deleting and recreating the file before opening the stream means a previous
                   // save under this name is fully replaced.
                   save.createNewFile();

                   // The whole tree model is serialized, and LoadAction reads it back and casts it
                   // to TreeModel.
                   ObjectOutputStream truncateOutput = new ObjectOutputStream(new FileOutputStream(save));
                   truncateOutput.writeObject(myTree.getModel());
                   truncateOutput.close();
                  }
                 catch(IOException x)
                   {
                    System.err.println("couldn't write object out");
                    x.printStackTrace();
                   }
  
             }

           // reapply the load menu with possibly more entries
           owner.setLoadMenu();
          }

        if (ae.getActionCommand().equals("expand all"))
          {
           System.err.println("expand all");

           // getRowCount is re-read on every pass, so rows revealed by expanding a node are
           // reached later in the same loop, and the whole tree opens.
           for (int i=0; i<myTree.getRowCount(); i++)
             {
              myTree.expandRow(i);
             }

           return;
          }

        if (ae.getActionCommand().equals("collapse all"))
          {
           System.err.println("collapse all");

           // Walking from the last row upward keeps the indices of rows not yet visited valid,
           // because collapsing a row only removes the rows below it.
           for (int i=myTree.getRowCount()-1; i>=0; i--)
             {
              myTree.collapseRow(i);
             }

           return;
          }
       }
     }
 }
