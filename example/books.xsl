<?xml version="1.0"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="/books">
    <titles>
      <xsl:for-each select="book">
        <title year="{year}"><xsl:value-of select="title"/></title>
      </xsl:for-each>
    </titles>
  </xsl:template>
</xsl:stylesheet>
