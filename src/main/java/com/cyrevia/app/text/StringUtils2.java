package com.cyrevia.app.text;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils2 {
  /** The empty String {@code ""}. */
  public static final String EMPTY = "";
  
  /** Maximum repeat count for which single characters are served from the cache. */
  private static final int MAX_CACHE_LENGTH = 8192;

  private static final String LIST_SEPARATOR = "#";

  private static final String MAP_SEPARATOR = "|";

  private static final String KEY_VALUE_SEPARATOR = "=";

  private static final String[] CHAR_CACHE = new String[0xFFFF];

  static {
    CHAR_CACHE[' '] = "                                                                ";
  }
  
  // Repeat
  //-----------------------------------------------------------------------
  /**
   * <p>Repeat a String {@code repeat} times to form a
   * new String.</p>
   *
   * <pre>
   * StringUtils2.repeat(null, 2) = null
   * StringUtils2.repeat("", 0)   = ""
   * StringUtils2.repeat("", 2)   = ""
   * StringUtils2.repeat("a", 3)  = "aaa"
   * StringUtils2.repeat("ab", 2) = "abab"
   * StringUtils2.repeat("a", -2) = ""
   * </pre>
   *
   * @param str  the String to repeat, may be null
   * @param repeat  number of times to repeat str, negative treated as zero
   * @return a new String consisting of the original String repeated,
   *  {@code null} if null String input
   */
  public static String repeat(final String str, final int repeat) {
      if (str == null) {
          return null;
      }
      if (repeat <= 0) {
          return EMPTY;
      }
      final int inputLength = str.length();
      if (repeat == 1 || inputLength == 0) {
          return str;
      }
      if (inputLength == 1 && repeat <= MAX_CACHE_LENGTH) {
          return repeatChar(repeat, str.charAt(0));
      }

      final int outputLength = inputLength * repeat;
      switch (inputLength) {
          case 1 :
              final char ch = str.charAt(0);
              final char[] output1 = new char[outputLength];
              for (int i = repeat - 1; i >= 0; i--) {
                  output1[i] = ch;
              }
              return new String(output1);
          case 2 :
              final char ch0 = str.charAt(0);
              final char ch1 = str.charAt(1);
              final char[] output2 = new char[outputLength];
              for (int i = repeat * 2 - 2; i >= 0; i--, i--) {
                  output2[i] = ch0;
                  output2[i + 1] = ch1;
              }
              return new String(output2);
          default :
              final StringBuffer buf = new StringBuffer(outputLength);
              for (int i = 0; i < repeat; i++) {
                  buf.append(str);
              }
              return buf.toString();
      }
  }

  /**
   * 按分隔规则拆分字符串，返回最后一部分；拆分结果为空时返回原字符串
   *
   * @param str
   * @param regex
   * @return
   */
  public static String getLastPart( String str, String regex ) {
    String[] parts = str.split( regex );
    if ( parts.length != 0 ) {
      if ( parts.length == 1 ) {
        str = parts[0];
      } else {
        str = parts[parts.length - 1];
      }
    }
    return str;
  }

  /**
   * 按分隔规则拆分字符串
   *
   * @param str
   * @param regex
   * @return
   */
  public static String[] split( String str, String regex ) {
    return str.split( regex );
  }

  public static String[] splitBy( String str, String regex ) {
    return split( str, regex );
  }

  /**
   * 按分隔规则拆分字符串，返回两个元素：第一部分，以及用"/"重新连接的其余部分
   *
   * @param str
   * @param regex
   * @return
   */
  public static String[] splitFirstAndRest( String str, String regex ) {
    String[] parts = str.split( regex );
    String[] result = new String[2];
    String rest = "";
    if ( parts.length > 1 ) {
      for ( int i = 1; i < parts.length; i++ ) {
        rest = rest + parts[i];
        if ( i != parts.length - 1 ) {
          rest = rest + "/";
        }
      }
      result[0] = parts[0];
      result[1] = rest;
    } else {
      result[0] = str;
      result[1] = "";
    }
    return result;
  }

  /** The part after the first separator (the rest rejoined with "/"). */
  public static String substringAfter( String str, String regex ) {
    return splitFirstAndRest( str, regex )[1];
  }

  /**
   * 返回以"/"分隔的最后一段，str为null时返回""
   *
   * @param str
   * @return
   */
  public static String lastPathSegment( String str ) {
    String[] parts = str == null ? new String[0] : str.split( "/" );
    return parts.length == 0 ? "" : parts[parts.length - 1];
  }
  
  /**
   * Return a cached String that is {@code repeat} characters long, each character being {@code ch}.
   *
   * @param ch character to repeat
   * @param repeat number of times to repeat ch
   * @return String with repeated character
   */
  private static String repeatChar(final int repeat, final char ch) {
      String str = CHAR_CACHE[ch];
      if (str == null) {
        str = String.valueOf(ch);
      }
      
      while (str.length() < repeat) {
        str = str.concat(str);
      }
      
      CHAR_CACHE[ch] = str;
      
      return str.substring(0, repeat);
  }
  
  // String test
  // ----------------------------------------------------------------------
  /**
   * <p>Checks if a String is empty ("") or null.</p>
   *
   * <pre>
   * StringUtils2.isEmpty(null)      = true
   * StringUtils2.isEmpty("")        = true
   * StringUtils2.isEmpty(" ")       = false
   * StringUtils2.isEmpty("bob")     = false
   * StringUtils2.isEmpty("  bob  ") = false
   * </pre>
   *
   * <p>It does not trim the String.
   * That functionality is available in isBlank().</p>
   *
   * @param str  the String to check, may be null
   * @return {@code true} if the String is empty or null
   */
  public static boolean isEmpty( final String str) {
      return str == null || str.length() == 0;
  }

  /**
   * <p>Checks if a String is not empty ("") and not null.</p>
   *
   * <pre>
   * StringUtils2.isNotEmpty(null)      = false
   * StringUtils2.isNotEmpty("")        = false
   * StringUtils2.isNotEmpty(" ")       = true
   * StringUtils2.isNotEmpty("bob")     = true
   * StringUtils2.isNotEmpty("  bob  ") = true
   * </pre>
   *
   * @param str  the String to check, may be null
   * @return {@code true} if the String is not empty and not null
   */
  public static boolean isNotEmpty( final String str) {

    return (str != null && str.length() > 0);
  }

  /**
   * <p>Checks if a String is whitespace, empty ("") or null.</p>
   *
   * <pre>
   * StringUtils2.isBlank(null)      = true
   * StringUtils2.isBlank("")        = true
   * StringUtils2.isBlank(" ")       = true
   * StringUtils2.isBlank("bob")     = false
   * StringUtils2.isBlank("  bob  ") = false
   * </pre>
   *
   * @param str  the String to check, may be null
   * @return {@code true} if the String is null, empty or whitespace
   */
  public static boolean isBlank( final String str) {
      final int strLen;
      if (str == null || (strLen = str.length()) == 0) {
          return true;
      }
      for (int i = 0; i < strLen; i++) {
          if ((Character.isWhitespace(str.charAt(i)) == false)) {
              return false;
          }
      }
      return true;
  }

  /**
   * <p>Checks if a String is not empty (""), not null and not whitespace only.</p>
   *
   * <pre>
   * StringUtils2.isNotBlank(null)      = false
   * StringUtils2.isNotBlank("")        = false
   * StringUtils2.isNotBlank(" ")       = false
   * StringUtils2.isNotBlank("bob")     = true
   * StringUtils2.isNotBlank("  bob  ") = true
   * </pre>
   *
   * @param str  the String to check, may be null
   * @return {@code true} if the String is
   *  not empty and not null and not whitespace
   * @see #isBlank(String)
   */
  public static boolean isNotBlank( final String str) {
      final int strLen;
      if (str == null || (strLen = str.length()) == 0) {
          return false;
      }
      for (int i = 0; i < strLen; i++) {
          if ((Character.isWhitespace(str.charAt(i)) == false)) {
              return true;
          }
      }
      return false;
  }

  /**
   * <p>Checks if the String contains only ASCII letters.</p>
   *
   * <p>{@code null} or empty String will return {@code false}.</p>
   *
   * <pre>
   * StringUtils2.isAlpha(null)   = false
   * StringUtils2.isAlpha("")     = false
   * StringUtils2.isAlpha("  ")   = false
   * StringUtils2.isAlpha("abc")  = true
   * StringUtils2.isAlpha("ab2c") = false
   * StringUtils2.isAlpha("ab-c") = false
   * </pre>
   *
   * @param str  the String to check, may be null
   * @return {@code true} if only contains letters, and is non-null
   */
  public static boolean isAlpha( final String str) {
      return str == null ? false : Pattern.matches("^[A-Za-z]+$", str);
  }

  /**
   * <p>Checks if the String contains only unicode letters and
   * space (' ').</p>
   *
   * <p>{@code null} will return {@code false}
   * An empty String ("") will return {@code true}.</p>
   *
   * <pre>
   * StringUtils2.isAlphaOrSpace(null)   = false
   * StringUtils2.isAlphaOrSpace("")     = true
   * StringUtils2.isAlphaOrSpace("  ")   = true
   * StringUtils2.isAlphaOrSpace("abc")  = true
   * StringUtils2.isAlphaOrSpace("ab c") = true
   * StringUtils2.isAlphaOrSpace("ab2c") = false
   * StringUtils2.isAlphaOrSpace("ab-c") = false
   * </pre>
   *
   * @param str  the String to check, may be null
   * @return {@code true} if only contains letters and space,
   *  and is non-null
   */
  public static boolean isAlphaOrSpace(final String str) {
      if (str == null) {
          return false;
      }
      final int sz = str.length();
      for (int i = 0; i < sz; i++) {
          if ((Character.isLetter(str.charAt(i)) == false) && str.charAt(i) != ' ') {
              return false;
          }
      }
      return true;
  }

  /**
   * <p>Checks if the String contains only unicode letters or digits.</p>
   *
   * <p>{@code null} will return {@code false}.
   * An empty String ("") will return {@code true}.</p>
   *
   * <pre>
   * StringUtils2.isAlphanumeric(null)   = false
   * StringUtils2.isAlphanumeric("")     = true
   * StringUtils2.isAlphanumeric("  ")   = false
   * StringUtils2.isAlphanumeric("abc")  = true
   * StringUtils2.isAlphanumeric("ab c") = false
   * StringUtils2.isAlphanumeric("ab2c") = true
   * StringUtils2.isAlphanumeric("ab-c") = false
   * </pre>
   *
   * @param str  the String to check, may be null
   * @return {@code true} if only contains letters or digits,
   *  and is non-null
   */
  public static boolean isAlphanumeric(final String str) {
      if (str == null) {
          return false;
      }
      final int sz = str.length();
      for (int i = 0; i < sz; i++) {
          if ((Character.isLetterOrDigit(str.charAt(i)) == false)) {
              return false;
          }
      }
      return true;
  }

  /**
   * <p>Checks if the String contains only unicode letters, digits
   * or space ({@code ' '}).</p>
   *
   * <p>{@code null} will return {@code false}.
   * An empty String ("") will return {@code true}.</p>
   *
   * <pre>
   * StringUtils2.isAlphanumericOrSpace(null)   = false
   * StringUtils2.isAlphanumericOrSpace("")     = true
   * StringUtils2.isAlphanumericOrSpace("  ")   = true
   * StringUtils2.isAlphanumericOrSpace("abc")  = true
   * StringUtils2.isAlphanumericOrSpace("ab c") = true
   * StringUtils2.isAlphanumericOrSpace("ab2c") = true
   * StringUtils2.isAlphanumericOrSpace("ab-c") = false
   * </pre>
   *
   * @param str  the String to check, may be null
   * @return {@code true} if only contains letters, digits or space,
   *  and is non-null
   */
  public static boolean isAlphanumericOrSpace(final String str) {
      if (str == null) {
          return false;
      }
      final int sz = str.length();
      for (int i = 0; i < sz; i++) {
          if (Character.isLetterOrDigit(str.charAt(i)) == false && str.charAt(i) != ' ') {
              return false;
          }
      }
      return true;
  }

  /**
   * <p>Checks if the String consists only of word characters ({@code \w}),
   * so any whitespace makes it invalid.</p>
   *
   * <p>{@code null} or empty String will return {@code false}.</p>
   *
   * @param str  the String to check, may be null
   * @return {@code true} if only contains word characters, and is non-null
   */
  public static boolean isWord(String str) {
      return (str == null || str.length() == 0) ? false : Pattern.matches("^\\w+$", str);
  }

  /**
   * <p>Checks if the String contains only unicode digits.
   * A decimal point is not a unicode digit and returns false.</p>
   *
   * <p>{@code null} or empty String will return {@code false}.</p>
   *
   * <pre>
   * StringUtils2.isNumeric(null)   = false
   * StringUtils2.isNumeric("")     = false
   * StringUtils2.isNumeric("  ")   = false
   * StringUtils2.isNumeric("123")  = true
   * StringUtils2.isNumeric("12 3") = false
   * StringUtils2.isNumeric("ab2c") = false
   * StringUtils2.isNumeric("12-3") = false
   * StringUtils2.isNumeric("12.3") = false
   * </pre>
   *
   * @param str  the String to check, may be null
   * @return {@code true} if only contains digits, and is non-empty
   */
  public static boolean isNumeric(final String str) {
      if (str == null || str.length() == 0) {
          return false;
      }
      final int sz = str.length();
      for (int i = 0; i < sz; i++) {
          if (Character.isDigit(str.charAt(i)) == false) {
              return false;
          }
      }
      return true;
  }


  /**
   * 删除末尾三个字符
   *
   * @param mainString
   * @return
   */
  public static String removeLastThreeChars( String mainString ) {
    return mainString.substring( 0, mainString.length() - 3 );
  }

  /**
   * 字符串转ISO-8859-1编码格式
   *
   * @param str
   * @return
   */
  public static String toLatin1( String str ) {
    byte[] bytes = str.getBytes();
    String codeStr = null;
    try {
      codeStr = new String( bytes, "ISO-8859-1" );
    } catch ( UnsupportedEncodingException e ) {
      e.printStackTrace();
    }

    return codeStr;
  }

  /**
   * 字符串按UTF-8编码为URL参数值，null原样返回
   *
   * @param str
   * @return
   */
  public static String urlEncode( String str ) {
    if ( str == null ) {
      return str;
    }
    try {
      return URLEncoder.encode( str, "UTF-8" );
    } catch ( UnsupportedEncodingException e ) {
      return str;
    }
  }

  /**
   * 字符串替换方法
   *
   * @param presource 目标字符串
   * @param replaced 被替换字符串
   * @param replaceTo 替换成字符串
   * @return
   */
  public static String replaceAllAndTrim( String presource, String replaced, String replaceTo ) {
    String textPre = null;
    if ( presource != null && !presource.equals( "" ) ) {
      textPre = presource.replaceAll( replaced, replaceTo ).trim();
    } else {
      textPre = "";
    }
    return textPre;
  }

  /**
   * 根据分隔符"市"确定市名
   *
   * @param presource
   * @return
   */
  public static String getCity( String presource ) {
    String city = "";

    Pattern p = Pattern.compile( "市" );
    Matcher m = p.matcher( presource );

    if ( m.find() ) {
      city = presource.split( "市" )[0];
    }

    return city;
  }

  /**
   * 规范筛选条件的取值
   *
   * @param title
   * @param presource
   * @param type 0:区域/距离 1:业态 2:租售 3:面积 4:租金
   * @return
   */
  public static String normalizeFilterValue( String title, String presource, int type ) {
    String targetText = "";

    switch ( type ) {
      case 0:
        if ( title.equals( "near" ) ) {
          if ( presource.equals( "/距离" ) || presource.equals( "/不限" ) || presource.equals( "不限" )
              || presource.equals( "距离" ) ) {
            targetText = "";
          } else {
            targetText = presource;
          }
        } else {
          if ( presource.equals( "/区域" ) || presource.equals( "/不限" ) || presource.equals( "区域" )
              || presource.equals( "不限" ) ) {
            targetText = "";
          } else {
            targetText = presource;
          }
        }
        break;
      case 1:
        if ( presource.equals( "/业态" ) || presource.equals( "/不限" ) || presource.equals( "业态" )
            || presource.equals( "不限" ) ) {
          targetText = "";
        } else {
          targetText = presource;
        }
        break;
      case 2:
        if ( title.equals( "business" ) ) {
          if ( presource.equals( "供求" ) || presource.equals( "商铺转让" ) ) {
            targetText = "1";// 供求
          } else if ( presource.equals( "商铺出租" ) ) {
            targetText = "2";
          } else if ( presource.equals( "商铺出售" ) ) {
            targetText = "4";
          } else {
            targetText = presource;
          }
        } else {
          if ( presource.equals( "供求" ) || presource.equals( "商铺求租" ) ) {
            targetText = "1";// 供求
          } else {
            targetText = "2";
          }
        }
        break;
      case 3:
        if ( presource.equals( "面积" ) || presource.equals( "不限" ) ) {
          targetText = "";
        } else {
          targetText = presource;
        }
        break;
      case 4:
        if ( presource.equals( "租金查询" ) || presource.equals( "不限" ) ) {
          targetText = "";
        } else {
          if ( presource.equals( "面议" ) ) {
            if ( title.equals( "business" ) ) {
              targetText = "0";
            } else {
              targetText = "面议";
            }
          } else {
            targetText = presource;
          }
        }
        break;
      default:
        targetText = presource;
        break;
    }
    return targetText;

  }

  /**
   * 验证是不是合法的手机号
   *
   * @param phoneNumber
   * @return
   */
  public static boolean isPhoneNumber( String phoneNumber ) {
    if ( TextUtils.isEmpty( phoneNumber ) ) {
      return false;
    }

    if ( !TextUtils.isDigitsOnly( phoneNumber ) ) {
      return false;
    }

    Pattern p = Pattern.compile( "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$" );
    Matcher m = p.matcher( phoneNumber );

    return m.matches();
  }

  /**
   * 日期转换成ISO格式
   *
   * @param chineseDateString
   * @return
   */
  public static String convertChineseDateToIso( String chineseDateString ) {
    SimpleDateFormat cdf = new SimpleDateFormat( "yyyy年MM月dd日" );
    SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );

    String targetString = chineseDateString;
    try {
      targetString = sdf.format( cdf.parse( chineseDateString ) );
    } catch ( ParseException e ) {
      return targetString;
    }
    return targetString;
  }

  /**
   * 规范日期时间格式（yyyy-MM-dd HH:mm:ss），无法解析时原样返回
   *
   * @return
   */
  public static String normalizeDateTime( String targetDate ) {
    SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
    String targetString = targetDate;
    try {
      targetString = sdf.format( sdf.parse( targetDate ) );
    } catch ( ParseException e ) {
      return targetString;
    }
    return targetString;
  }

  /**
   * 集合转化成字符串
   *
   * @param myList
   * @return
   */
  public static String listToString( List<?> myList ) {
    StringBuffer list = new StringBuffer();
    if ( myList != null && myList.size() > 0 ) {
      for ( int i = 0; i < myList.size(); i++ ) {
        if ( myList.get( i ) != null && myList.get( i ) != "" ) {
          if ( myList.get( i ) instanceof List<?> ) {
            list.append( listToString( (List<?>) myList.get( i ) ) ).append(
                StringUtils2.LIST_SEPARATOR );
          } else if ( myList.get( i ) instanceof Map<?, ?> ) {
            list.append( mapToString( (Map<?, ?>) myList.get( i ) ) ).append(
                StringUtils2.LIST_SEPARATOR );
          } else {
            list.append( myList.get( i ) ).append( StringUtils2.LIST_SEPARATOR );
          }
        }
      }
    }

    return "L" + list.toString();
  }

  /**
   * map转换成String
   *
   * @param myMap
   * @return
   */
  public static String mapToString( Map<?, ?> myMap ) {
    StringBuffer map = new StringBuffer();
    Iterator<?> it = myMap.keySet().iterator();
    while ( it.hasNext() ) {
      // 获得key
      Object key = it.next();
      if ( key != null ) {
        Object valueObj = myMap.get( key );
        if ( valueObj instanceof List<?> ) {
          map.append( key.toString() + StringUtils2.KEY_VALUE_SEPARATOR + listToString( (List<?>) valueObj ) );
          map.append( StringUtils2.MAP_SEPARATOR );
        } else if ( valueObj instanceof Map<?, ?> ) {
          map.append( key.toString() + StringUtils2.KEY_VALUE_SEPARATOR + mapToString( (Map<?, ?>) valueObj ) );
          map.append( StringUtils2.MAP_SEPARATOR );
        } else {
          map.append( key.toString() + StringUtils2.KEY_VALUE_SEPARATOR + String.valueOf( valueObj ) );
          map.append( StringUtils2.MAP_SEPARATOR );
        }
      }
    }

    return "M" + map.toString();
  }

  /**
   * 如果前缀是M解析map.
   *
   * @param myStr
   * @return 解析完毕的map
   */
  public static Map<String, Object> parseMap( String myStr ) {
    if ( myStr == null || myStr.equals( "" ) ) {
      return null;
    }

    Map<String, Object> targetMap = null;

    String targetStr = myStr.substring( 1 );
    targetMap = new HashMap<String, Object>();

    String[] mapArray = targetStr.split( "\\|" );// 将map分成key-value形式
    for ( String keyValueString : mapArray ) {
      String[] keyValuelPair = keyValueString.split( StringUtils2.KEY_VALUE_SEPARATOR ); // 将分割的单个map通过=得到key与值
      if ( keyValuelPair.length >= 2 ) {
        String key = keyValuelPair[0];
        String value = keyValuelPair[1];
        if ( value.charAt( 0 ) == 'M' ) {
          targetMap.put( key, parseMap( value ) );
        } else if ( value.charAt( 0 ) == 'L' ) {
          targetMap.put( key, parseList( value ) );
        } else {
          targetMap.put( key, value );
        }
      }
    }

    return targetMap;
  }

  /**
   * 如果前缀是L解析List
   *
   * @param myStr
   * @return
   */
  public static List<Object> parseList( String myStr ) {
    if ( myStr == null || myStr.equals( "" ) ) {
      return null;
    }

    List<Object> targetList = null;
    String targetStr = myStr.substring( 1 );
    targetList = new ArrayList<Object>();

    String[] listValues = targetStr.split( LIST_SEPARATOR );

    for ( String targetString : listValues ) {
      if ( targetString.length() == 0 ) {
        continue;
      }
      if ( targetString.charAt( 0 ) == 'M' ) {
        targetList.add( parseMap( targetString ) );
      } else if ( targetString.charAt( 0 ) == 'L' ) {
        targetList.add( parseList( targetString ) );
      } else {
        targetList.add( targetString );
      }

    }

    return targetList;

  }

  /**
   * 将String数组里面的元素用，分隔开
   *
   * @param targetList
   * @return
   */
  public static String joinWithComma( String[] targetList ) {
    String targetString = "";
    if ( targetList != null && targetList.length > 0 ) {
      String originString = "";
      int targetListSize = targetList.length;
      for ( int i = 0; i < targetListSize; i++ ) {
        originString += targetList[i] + ",";
      }
      targetString = originString.substring( 0, originString.length() - 1 );
    }

    return targetString;
  }

  /**
   * ArrayList<String>转化成为String[]
   *
   * @param strings
   * @return
   */
  public static String[] toStringArray( ArrayList<String> strings ) {
    String[] stringArray = strings.toArray( new String[strings.size()] );
    return stringArray;
  }

  /**
   * 将int数组里面的元素用空格分隔开
   *
   * @param targetList
   * @return
   */
  public static String joinInts( int[] targetList ) {
    String targetString = "";
    if ( targetList != null && targetList.length > 0 ) {
      String originString = "";
      int targetListSize = targetList.length;
      for ( int i = 0; i < targetListSize; i++ ) {
        originString += targetList[i] + " ";
      }
      targetString = originString.substring( 0, originString.length() - 1 );
    }

    return targetString;
  }

  /**
   * 给最后一次出现的子串设置color
   *
   * @param str
   * @param subStr
   * @param color
   * @return
   */
  public static SpannableStringBuilder colorLastOccurrence( String str, String subStr, int color ) {

    SpannableStringBuilder spannable = new SpannableStringBuilder( str == null ? "" : str );
    if ( str == null || "".equals( str ) || "".equals( subStr ) ) { return spannable; }

    int i = str.lastIndexOf( subStr );

    if ( i != -1 ) {
      spannable.setSpan( new ForegroundColorSpan( color ), i, subStr.length() + i,
          Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
    }

    return spannable;
  }

  /**
   * 字符串不为空或者长度不为0时检验是否符合邮箱地址格式
   *
   * @param emailValue
   * @return
   */
  public static boolean isEmail( String emailValue ) {
    if ( StringUtils2.isBlank( emailValue ) ) { return false; }
    return emailValue
        .matches( "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$" );
  }

  /**
   * 检验字符串是否符合标识符格式
   *
   * @param str
   * @return
   */
  public static boolean isIdentifier( String str ) {

    if ( StringUtils2.isBlank( str ) ) { return false; }

    for ( int i = 0; i < str.length(); i++ ) {
      char ch = str.charAt( i );
      if ( !Character.isLetterOrDigit( ch ) && ch != '_' ) { return false; }
    }

    return true;
  }

  /**
   * 检验手机号，精确检验，参考这个正则表达式：^((13[0-9])|(15[^4,\D])|(18[0,5-9]))\d{8}$
   *
   * @param phoneNumber
   * @return
   */
  public static boolean isStrictPhoneNumber( String phoneNumber ) {
    Pattern pattern = Pattern.compile( "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$" );
    Matcher matcher = pattern.matcher( phoneNumber );

    return matcher.matches();
  }

  /**
   * 正则表达式的替换
   */
  public String replaceRegex( String str, String regex, String replaceStr ) {
    return str.replaceAll( regex, replaceStr );
  }

  /**
   * 将格式化后的字符串中的指定字符标色并设置大小
   *
   * @param context
   * @param templateText 模板字符串，要标色的部分用%s
   * @param needReplacedStrings 要标色字符
   * @param text2Be 要设置文本的TextView
   * @param relativeSize 大小
   * @param color 颜色
   *
   * @return
   */
  public static TextView setHighlightedText( Context context, String templateText,
      String needReplacedStrings, TextView text2Be, float relativeSize, int color ) {

    String fuckedString = String.format( templateText, needReplacedStrings );
    SpannableStringBuilder style = new SpannableStringBuilder( fuckedString );
    style.setSpan( new ForegroundColorSpan( color ),
        fuckedString.indexOf( needReplacedStrings ), fuckedString.indexOf( needReplacedStrings )
            + needReplacedStrings.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
    style.setSpan( new RelativeSizeSpan( relativeSize ),
        fuckedString.indexOf( needReplacedStrings ), fuckedString.indexOf( needReplacedStrings )
            + needReplacedStrings.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
    text2Be.setText( style );
    return text2Be;
  }

  /**
   * 设置多个字符标红（符合所传入的参数数组）
   *
   * @param context
   * @param templateText 要替换为红色的部分用%s。
   * @param needReplacedStrings
   * @param text2Be
   * @param relativeSize
   * @param color
   */
  public static TextView setHighlightedTexts( Context context, String templateText,
      String[] needReplacedStrings, TextView text2Be, float relativeSize, int color ) {

    String fuckedString = String.format( templateText, needReplacedStrings );

    int[] indexes = new int[needReplacedStrings.length];

    for ( int i = 0; i < indexes.length; i++ ) {
      indexes[i] = fuckedString.indexOf( needReplacedStrings[i] );
    }

    SpannableStringBuilder style = new SpannableStringBuilder( fuckedString );

    for ( int i = 0; i < indexes.length; i++ ) {
      style.setSpan( new ForegroundColorSpan( color ), indexes[i], indexes[i]
          + needReplacedStrings[i].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
      style.setSpan( new RelativeSizeSpan( relativeSize ), indexes[i], indexes[i]
          + needReplacedStrings[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
    }

    text2Be.setText( style );
    return text2Be;
  }


  public static boolean isIndexOfAfter( String str, String substr, int existedLength ) {
    int indexOf = str.indexOf( substr );
    if ( indexOf >= 0 && indexOf > existedLength ) {
      return true;
    }
    return false;
  }

  /**
   * 返回transformation在source中第一次出现的位置，即source.indexOf(transformation)。
   */
  public static int indexOf( String source, String transformation ) {
    return source.indexOf( transformation );
  }

  public static String normalizeDecimal( String source ) {
    String target = source;
    int indexOfPointer = source.lastIndexOf( "." );
    if ( indexOfPointer == source.length() - 1 && source.length() > 1 ) {
      target = target + "00";
    }

    // 如果.在开头，返回0
    if ( source.lastIndexOf( "." ) == 0 ) {
      target = "0";
    }

    return target;
  }

  public static String extractNumber( String source ) {
    return normalizeDecimal( source );
  }

  /**
   * 小数格式检验
   *
   * @param value
   * @return
   */
  public static boolean isDecimal( String value ) {
    return Pattern.compile( "^[-\\+]?(\\d+(\\.\\d*)?|\\.\\d+)$" ).matcher( value ).matches();
  }

  public static boolean isNumber( String value ) {
    return isDecimal( value );
  }

  /**
   * 返回Object对象的string值，如果Object对象不存在、是空字符串（""）或是"null"，则返回null
   *
   * @param object
   * @return
   */
  public static String toNonEmptyString( Object object ) {
    if ( object == null || String.valueOf( object ).length() == 0
        || object.equals( "null" ) ) { return null; }

    return String.valueOf( object );
  }

  public static String emptyToNull( String str ) {
    return toNonEmptyString( str );
  }

  /**
   * 如果某个字符串rawString不存在或者为空，则返回defaultString
   *
   * @param rawString
   * @param defaultString
   * @return
   */
  public static String defaultIfEmpty( String rawString, String defaultString ) {

    return toNonEmptyString( rawString ) == null ? defaultString : rawString;
  }

  /**
   * 按分隔规则拆分字符串，返回指定下标的部分；参数不合理时返回null
   *
   * @param mixedString 混合在一起的字符串
   * @param regulation 分离规则
   * @param index 下标
   * @return
   */
  public static String getSplitPart( String mixedString, String regulation, int index ) {
    if ( mixedString == null || mixedString.length() == 0 ) { return null; }

    String[] parts = mixedString.split( regulation );

    if ( index > parts.length - 1 || index < 0 ) { return null; }

    return toNonEmptyString( parts[index] );
  }

  /**
   * 删除字符串末尾的0
   *
   * @param str
   * @return
   */
  public static String stripTrailingZeros( String str ) {

    if ( str.indexOf( "." ) > 0 ) {
      str = str.replaceAll( "0+?$", "" );// 去掉多余的0
      str = str.replaceAll( "[.]$", "" );// 如最后一位是.则去掉
    }

    return str;
  }

  public static String formatNumber( String str ) {
    return stripTrailingZeros( str );
  }



}
